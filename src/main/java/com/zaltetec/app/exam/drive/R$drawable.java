/*
 * Integer identifiers of drawable resources, handed to calls such as setBackgroundResource and the
 * Notification constructor. Names are used as they stand, and some of them also exist in R$color
 * with different values.
 */
package com.zaltetec.app.exam.drive;

public final class R$drawable {
    public static final int a = 2130837504;
    public static final int about = 2130837505;
    public static final int answer_sheet = 2130837506;
    public static final int answer_sheet2 = 2130837507;
    public static final int back = 2130837508;
    public static final int back_one = 2130837509;
    public static final int back_one2 = 2130837510;
    public static final int zaltetec_base_tab_middle = 2130837511;
    public static final int zaltetec_base_tab_middle_bg = 2130837512;
    public static final int zaltetec_base_tab_middle_f = 2130837513;
    public static final int black = 2130837585;
    public static final int blackboard = 2130837514;
    public static final int cancel = 2130837515;
    public static final int cancel2 = 2130837516;
    public static final int collect = 2130837517;
    public static final int collect2 = 2130837518;
    public static final int collect3 = 2130837519;
    public static final int comment = 2130837520;
    public static final int community = 2130837521;
    public static final int da = 2130837522;
    public static final int da2 = 2130837523;
    public static final int dialog_back = 2130837524;
    public static final int down = 2130837525;
    public static final int down_back = 2130837526;
    public static final int down_background = 2130837527;
    public static final int face = 2130837528;
    public static final int face_background = 2130837529;
    public static final int face_down2 = 2130837530;
    public static final int face_top = 2130837531;
    public static final int feedback = 2130837532;
    public static final int gold = 2130837533;
    public static final int gray = 2130837582;
    public static final int grid_backgroudn = 2130837534;
    public static final int hand_button = 2130837535;
    public static final int hand_button2 = 2130837536;
    public static final int help = 2130837537;
    public static final int ic_launcher = 2130837538;
    /**
     * Small icon of the notification built in ExamSeriesActivity.onCreate.
     */
    public static final int icon = 2130837539;
    public static final int install = 2130837540;
    public static final int list_background = 2130837589;
    public static final int list_background1 = 2130837541;
    public static final int list_background2 = 2130837542;
    public static final int list_background3 = 2130837543;
    public static final int ltyellow = 2130837583;
    public static final int mokao = 2130837544;
    public static final int mokao2 = 2130837545;
    public static final int more = 2130837546;
    public static final int more2 = 2130837547;
    public static final int more_applaction = 2130837548;
    public static final int more_application = 2130837549;
    public static final int more_background = 2130837550;
    public static final int more_botton_down = 2130837551;
    public static final int more_button = 2130837552;
    public static final int more_button2 = 2130837553;
    public static final int next_one = 2130837554;
    public static final int next_one2 = 2130837555;
    public static final int ok = 2130837556;
    public static final int ok2 = 2130837557;
    public static final int one = 2130837558;
    public static final int progressbar2 = 2130837559;
    public static final int right = 2130837560;
    public static final int see_answer = 2130837561;
    public static final int see_answer2 = 2130837562;
    public static final int share = 2130837563;
    public static final int special = 2130837564;
    public static final int special2 = 2130837565;
    public static final int test = 2130837566;
    public static final int test2 = 2130837567;
    public static final int test_background = 2130837568;
    public static final int text_color = 2130837590;
    public static final int time = 2130837569;
    public static final int top = 2130837570;
    public static final int transparent = 2130837586;
    public static final int transparent_background = 2130837588;
    public static final int tu1 = 2130837571;
    public static final int tu2 = 2130837572;
    /**
     * Background restored on ACTION_UP in LargeClassTouchListener; it is the counterpart of
     * tubiao2.
     */
    public static final int tubiao = 2130837573;
    /**
     * Background shown while the largeClass button is held down, set on ACTION_DOWN.
     */
    public static final int tubiao2 = 2130837574;
    public static final int two = 2130837575;
    public static final int up = 2130837576;
    public static final int white = 2130837584;
    public static final int widget_edit_block_bg_normal = 2130837587;
    public static final int wrong = 2130837577;
    public static final int xiao = 2130837578;
    public static final int xiao2 = 2130837579;
    public static final int zhong = 2130837580;
    public static final int zhong2 = 2130837581;
}
