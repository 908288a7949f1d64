/*
 * Integer identifiers of views, looked up with findViewById. The layout set in
 * ExamSeriesActivity.onCreate must contain loading_layout, largeClass and shouZhi, because
 * findViewById returns null otherwise and the calls made on those views would throw
 * NullPointerException.
 */
package com.zaltetec.app.exam.drive;

public final class R$id {
    public static final int answer = 2131296332;
    public static final int answerLayout = 2131296331;
    public static final int answerSheet = 2131296291;
    public static final int answer_grid_image = 2131296257;
    public static final int answer_grid_manswer = 2131296258;
    public static final int answer_grid_number = 2131296256;
    public static final int back = 2131296274;
    public static final int chooseLayout = 2131296325;
    public static final int collectLayout = 2131296270;
    public static final int download_percent = 2131296260;
    public static final int download_progress = 2131296259;
    public static final int exam_answerLayout = 2131296289;
    public static final int exam_answerSheet = 2131296286;
    public static final int exam_backOne = 2131296285;
    public static final int exam_collect = 2131296276;
    public static final int exam_down_layout = 2131296283;
    public static final int exam_down_layout2 = 2131296292;
    public static final int exam_handExam = 2131296294;
    public static final int exam_nextOne = 2131296288;
    public static final int exam_seeAnswer = 2131296287;
    public static final int exam_testSize = 2131296280;
    public static final int exam_test_layout = 2131296284;
    public static final int exam_tiem_layout = 2131296279;
    public static final int exam_time = 2131296281;
    public static final int exam_tishi = 2131296290;
    public static final int exam_title = 2131296275;
    public static final int exam_title_layout = 2131296273;
    public static final int exit_img = 2131296262;
    public static final int exit_layout = 2131296261;
    public static final int exit_text = 2131296263;
    public static final int explain = 2131296334;
    public static final int face_container = 2131296296;
    public static final int face_gvTopBar = 2131296297;
    public static final int install_cancel = 2131296305;
    public static final int install_da = 2131296300;
    public static final int install_image = 2131296299;
    public static final int install_ok = 2131296304;
    public static final int install_size = 2131296303;
    public static final int install_xiao = 2131296302;
    public static final int install_zhong = 2131296301;
    /**
     * Cast to ImageButton in DataLoadTask.onPostExecute, so the view with this id must be an
     * ImageButton or a ClassCastException follows.
     */
    public static final int largeClass = 2131296308;
    public static final int layout_main = 2131296335;
    public static final int listLayout = 2131296306;
    public static final int list_t1 = 2131296307;
    public static final int ll_search_wuxia_header = 2131296264;
    public static final int loading_bar = 2131296278;
    public static final int loading_bar_dialog = 2131296272;
    /**
     * Looked up in onCreate and kept as a RelativeLayout before DataLoadTask runs, since
     * onPreExecute makes it visible.
     */
    public static final int loading_layout = 2131296277;
    public static final int loading_layout_small = 2131296317;
    public static final int mA = 2131296327;
    public static final int mAnswer = 2131296333;
    public static final int mB = 2131296328;
    public static final int mC = 2131296329;
    public static final int mD = 2131296330;
    public static final int mLayout = 2131296321;
    public static final int mokaolLayout = 2131296310;
    public static final int moreGrid = 2131296313;
    public static final int moreLayout = 2131296312;
    public static final int more_grid_button = 2131296314;
    public static final int myAdLayout = 2131296298;
    public static final int myCollectList = 2131296271;
    public static final int myList = 2131296318;
    public static final int myMokaoList = 2131296311;
    public static final int myRadioGroup = 2131296326;
    public static final int mySpecialList = 2131296320;
    public static final int number = 2131296322;
    public static final int offer_alipay = 2131296268;
    public static final int offer_desc = 2131296265;
    public static final int offer_operate = 2131296269;
    public static final int offer_youmi = 2131296267;
    public static final int question = 2131296323;
    public static final int question_picture = 2131296324;
    public static final int radio_button_top = 2131296266;
    public static final int right = 2131296295;
    /**
     * Cast to ImageView. Its background becomes the animation_drawable that the posted runnables
     * start.
     */
    public static final int shouZhi = 2131296309;
    public static final int smallTile = 2131296316;
    public static final int smallclassLayout = 2131296315;
    public static final int specialLayout = 2131296319;
    public static final int testLayout = 2131296282;
    public static final int wrong = 2131296293;
}
