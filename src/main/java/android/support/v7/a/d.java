/*
 * Holds a table of named int identifiers for color entries, one field per name, with no state and
 * no methods. Each field is a public static final int set from a literal, so it is a compile-time
 * constant. javac copies the number into each class that reads it, and a changed value here
 * reaches those classes only after they are recompiled too.
 */
package android.support.v7.a;

/**
 * Final and without declared constructors; since every member is static, nothing needs an
 * instance.
 */
public final class d
{
    /**
     * Fields run in alphabetical order of name, not of value, and every value in the table is
     * distinct, so look an entry up by name rather than by position.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131165353;
    public static final int abc_background_cache_hint_selector_material_light = 2131165354;
    /**
     * The four lowest values, 2131165184 to 2131165187, belong to this field and the three
     * suffixed abc_search_url_text_ entries; the nine highest, 2131165353 to 2131165361, belong to
     * the unsuffixed abc_ text and selector names.
     */
    public static final int abc_input_method_navigation_guard = 2131165187;
    public static final int abc_primary_text_disable_only_material_dark = 2131165355;
    public static final int abc_primary_text_disable_only_material_light = 2131165356;
    public static final int abc_primary_text_material_dark = 2131165357;
    public static final int abc_primary_text_material_light = 2131165358;
    public static final int abc_search_url_text = 2131165359;
    public static final int abc_search_url_text_normal = 2131165184;
    public static final int abc_search_url_text_pressed = 2131165186;
    public static final int abc_search_url_text_selected = 2131165185;
    public static final int abc_secondary_text_material_dark = 2131165360;
    public static final int abc_secondary_text_material_light = 2131165361;
    /**
     * Most _dark/_light twins hold adjacent values, but which one is lower varies: here dark is
     * 2131165199 and light 2131165198, so never derive one twin from the other by adding one.
     */
    public static final int accent_material_dark = 2131165199;
    public static final int accent_material_light = 2131165198;
    public static final int background_floating_material_dark = 2131165190;
    public static final int background_floating_material_light = 2131165191;
    public static final int background_material_dark = 2131165188;
    public static final int background_material_light = 2131165189;
    public static final int bright_foreground_disabled_material_dark = 2131165206;
    public static final int bright_foreground_disabled_material_light = 2131165207;
    public static final int bright_foreground_inverse_material_dark = 2131165208;
    public static final int bright_foreground_inverse_material_light = 2131165209;
    public static final int bright_foreground_material_dark = 2131165204;
    public static final int bright_foreground_material_light = 2131165205;
    public static final int button_material_dark = 2131165200;
    public static final int button_material_light = 2131165201;
    public static final int dim_foreground_disabled_material_dark = 2131165212;
    public static final int dim_foreground_disabled_material_light = 2131165213;
    public static final int dim_foreground_material_dark = 2131165210;
    public static final int dim_foreground_material_light = 2131165211;
    public static final int highlighted_text_material_dark = 2131165216;
    public static final int highlighted_text_material_light = 2131165217;
    public static final int hint_foreground_material_dark = 2131165214;
    public static final int hint_foreground_material_light = 2131165215;
    public static final int link_text_material_dark = 2131165218;
    public static final int link_text_material_light = 2131165219;
    /**
     * The five material_ swatches have no dark or light twin and take 2131165228 to 2131165232,
     * the top of the lower block.
     */
    public static final int material_blue_grey_800 = 2131165230;
    public static final int material_blue_grey_900 = 2131165231;
    public static final int material_blue_grey_950 = 2131165232;
    public static final int material_deep_teal_200 = 2131165228;
    public static final int material_deep_teal_500 = 2131165229;
    public static final int primary_dark_material_dark = 2131165194;
    public static final int primary_dark_material_light = 2131165195;
    public static final int primary_material_dark = 2131165192;
    public static final int primary_material_light = 2131165193;
    /**
     * The text_default and text_disabled entries interleave, with each light value two below its
     * dark twin, e.g. primary_text_default light 2131165220 and dark 2131165222.
     */
    public static final int primary_text_default_material_dark = 2131165222;
    public static final int primary_text_default_material_light = 2131165220;
    public static final int primary_text_disabled_material_dark = 2131165226;
    public static final int primary_text_disabled_material_light = 2131165224;
    public static final int ripple_material_dark = 2131165196;
    public static final int ripple_material_light = 2131165197;
    public static final int secondary_text_default_material_dark = 2131165223;
    public static final int secondary_text_default_material_light = 2131165221;
    public static final int secondary_text_disabled_material_dark = 2131165227;
    public static final int secondary_text_disabled_material_light = 2131165225;
    public static final int switch_thumb_normal_material_dark = 2131165202;
    public static final int switch_thumb_normal_material_light = 2131165203;
}
