package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.adapters.ComponentAdapter;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;
import com.selnolix.MultiScreen.dynamic.views.AutoScrollRecyclerView;
import com.selnolix.MultiScreen.dynamic.views.BaseViewHolder;
import com.selnolix.MultiScreen.dynamic.views.BottomPosterView;
import com.selnolix.MultiScreen.dynamic.views.BottomViewHolder;
import com.selnolix.MultiScreen.dynamic.views.ComponentViewHolder;

/**
 * The component factory of a tab page: a component's type is the index of its template (id and
 * fresh date) among those DataManager has loaded; each type is laid out by a ComponentView from
 * that template, and Integer.MAX_VALUE is the footer at the end of the page.
 */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    public static int getComponentType(Context context, String templateId, String templateFreshDate) {
        return DataManager.getInstance(context).getTemplateTypeByInfo(templateId, templateFreshDate);
    }

    /** The template of that type, or null when it is not loaded. */
    public static TemplateResponse.Data getTemplateByType(Context context, int componentType) {
        return DataManager.getInstance(context).getTemplateByType(componentType);
    }

    public static View createComponentView(ComponentAdapter adapter, ViewGroup parent, int componentType,
                                           AutoScrollRecyclerView recyclerView, String tabName, String tabPos,
                                           String tabId, TabComponent.SimpleTabComponentEntity entity) {
        Context context = parent.getContext();
        if (componentType == Integer.MAX_VALUE) {
            BottomPosterView bottom = new BottomPosterView(context);
            bottom.setId(R.id.Bottom_ViewHolder_BottomPosterView);
            Button button = new Button(context);
            button.setId(R.id.Bottom_ViewHolder_Btn);
            bottom.addView(button);
            bottom.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bottom;
        }
        ComponentView view = new ComponentView(context, adapter);
        view.setCheckScrollStateCallback(recyclerView);
        view.setmTabName(tabName);
        view.setmTabPos(tabPos);
        view.setTabId(tabId);
        view.initView(getTemplateByType(context, componentType), entity);
        return view;
    }

    public static BaseViewHolder createViewHolder(int componentType, View itemView) {
        return componentType == Integer.MAX_VALUE ? new BottomViewHolder(itemView) : new ComponentViewHolder(itemView);
    }
}
