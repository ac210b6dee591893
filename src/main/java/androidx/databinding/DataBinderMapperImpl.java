package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: one line per module
 * that has data-bound layouts.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selnolix.konkaim.DataBinderMapperImpl());
        addMapper(new com.selnolix.tool.DataBinderMapperImpl());
        addMapper(new com.selnolix.mysetting.DataBinderMapperImpl());
        addMapper(new com.selnolix.multiscreen.app_manager.DataBinderMapperImpl());
        addMapper(new com.selnolix.search.DataBinderMapperImpl());
        addMapper(new com.selnolix.family_message.DataBinderMapperImpl());
        addMapper(new com.selnolix.multiscreen.video.DataBinderMapperImpl());
        addMapper(new com.selnolix.shortvideo.DataBinderMapperImpl());
    }
}
