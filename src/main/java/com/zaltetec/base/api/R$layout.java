/*
 * Integer resource ids for layout files, numbered consecutively upward from answer_grid_item.
 */
package com.zaltetec.base.api;

public final class R$layout {
    public static final int answer_grid_item = 2130903040;
    /**
     * Blank finals assigned once in the static block below. They are therefore not compile-time
     * constants, are not inlined into callers and cannot be used as switch case labels.
     */
    public static final int zaltetec_base_download;
    public static final int zaltetec_base_exit_view;
    public static final int zaltetec_base_offer;
    public static final int collect = 2130903044;
    public static final int dialog = 2130903045;
    public static final int examation = 2130903046;
    public static final int face = 2130903047;
    public static final int install = 2130903048;
    public static final int list_itme = 2130903049;
    public static final int main = 2130903050;
    public static final int mokao = 2130903051;
    public static final int more = 2130903052;
    public static final int more_grid = 2130903053;
    public static final int smallclass = 2130903054;
    public static final int special = 2130903055;
    public static final int test = 2130903056;

    static {
        // These three fill the ids between answer_grid_item and collect, keeping the sequence
        // unbroken.
        zaltetec_base_download = 2130903041;
        zaltetec_base_exit_view = 2130903042;
        zaltetec_base_offer = 2130903043;
    }
}
