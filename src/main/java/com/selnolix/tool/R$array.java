package com.selnolix.tool;

public final class R$array
{
  /**
   * Each _entries constant sits directly before its matching _values constant, one apart, as
   * 2130903042 and 2130903043 show. nrtc_setting_video_quality at 2130903044 has no partner and
   * shifts later pairs by one.
   */
  public static final int nrtc_setting_other_device_rotation_entries = 2130903042;
  public static final int nrtc_setting_other_device_rotation_values = 2130903043;
  public static final int nrtc_setting_video_quality = 2130903044;
  public static final int nrtc_setting_vie_crop_ratio_entries = 2130903045;
  public static final int nrtc_setting_vie_crop_ratio_values = 2130903046;
  public static final int nrtc_setting_vie_hw_decoder_entries = 2130903047;
  public static final int nrtc_setting_vie_hw_decoder_values = 2130903048;
  public static final int nrtc_setting_vie_hw_encoder_entries = 2130903049;
  public static final int nrtc_setting_vie_hw_encoder_values = 2130903050;
  public static final int nrtc_setting_vie_quality_entries = 2130903051;
  public static final int nrtc_setting_vie_quality_values = 2130903052;
  public static final int nrtc_setting_voe_audio_effect_entries = 2130903053;
  public static final int nrtc_setting_voe_audio_effect_values = 2130903054;
  public static final int waveSideBarLetters = 2130903055;
}
