/*
 * Builds the first tab: it inflates the layout, sets a bundled font on the banner text and routes
 * four buttons to screens. The screens are the questionnaire in BrowserActivity (opened only while
 * a network is connected), the porting request, the ROM list and the recovery list. It also
 * creates a one-button and a two-button bottom dialog and registers itself as their item listener.
 * The show helpers display a dialog first, then look up its views and fill in the text.
 */
package com.pelbevia.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.assistant.R;
import com.pelbevia.assistant.activity.AskForPortingActivity;
import com.pelbevia.assistant.activity.BrowserActivity;
import com.pelbevia.assistant.activity.RecoveryActivity;
import com.pelbevia.assistant.activity.RomActivity;
import com.pelbevia.assistant.data.CommonData;
import com.pelbevia.assistant.utils.net.Internet;
import com.pelbevia.assistant.widget.dailog.CustomDialog;

public class OneFragment extends CommonFragment implements View.OnClickListener {

    protected Context context;
    protected TextView textViewPropaganda;
    protected Button assBtnOneOne, assBtnOneTwo, assBtnTwoOne, assBtnTwoTwo;

    protected TextView sinDiaTitle,sinDiaMsg;
    protected Button sinDiaBtnYes;
    protected CustomDialog.BottomDialog sinDialog;

    protected CustomDialog.BottomDialog doubleDialog;
    protected TextView doubleTitle,doubleMessage;
    protected Button doubleBtnNo,doubleBtnYes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {

        // The host activity serves as the context for the font, dialogs, intents and toasts, and
        // every later handler relies on this field being set here.
        context = getActivity();
        textViewPropaganda = view.findViewById(R.id.assistant_tv_propaganda);
        // The font path is relative to the app's assets folder.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/Miui-Light.ttf");
        textViewPropaganda.setTypeface(fontFace);

        assBtnOneOne = view.findViewById(R.id.assistant_btn_one_one);
        assBtnOneTwo = view.findViewById(R.id.assistant_btn_one_two);
        assBtnTwoOne = view.findViewById(R.id.assistant_btn_two_one);
        assBtnTwoTwo = view.findViewById(R.id.assistant_btn_two_two);
        // All four buttons share this one listener, and onClick tells them apart by view id.
        assBtnOneOne.setOnClickListener(this);
        assBtnOneTwo.setOnClickListener(this);
        assBtnTwoOne.setOnClickListener(this);
        assBtnTwoTwo.setOnClickListener(this);


        //定义对话框
        sinDialog=new CustomDialog.BottomDialog(context,R.layout.dialog_single_btn,new int[]{R.id.single_btn_dg_btn_yes});
        // Presses on the listed button ids come back to this fragment through OnBottomItemClick.
        sinDialog.setOnBottomItemClickListener(this);

        // Here the yes id comes before the no id in the array.
        doubleDialog=new CustomDialog.BottomDialog(context,R.layout.dialog_double_btn,new int[]{R.id.double_btn_dg_btn_yes,R.id.double_btn_dg_btn_no});
        doubleDialog.setOnBottomItemClickListener(this);
    }

    @Override
    public void OnBottomItemClick(CustomDialog.BottomDialog dialog, View view) {
        view.getId();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Clicks on an id that is not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.assistant_btn_one_one: //调查问卷
                // Only the questionnaire needs a connection, because the other three buttons open
                // local screens; when offline, a short toast appears and nothing opens.
                if (Internet.NetWork.isNetworkConnected(context)) {
                    intent = new Intent(context, BrowserActivity.class);
                    // BrowserActivity reads these two extra keys, and ThreeFragment uses the same
                    // spelling of them.
                    intent.putExtra("URL", CommonData.questionUrl);
                    intent.putExtra("ACTIONBARTITLE", getString(R.string.ass_question_action_bar_title));
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getString(R.string.app_toast_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.assistant_btn_one_two: //提问移植
                intent = new Intent(context, AskForPortingActivity.class);
                startActivity(intent);
                break;
            case R.id.assistant_btn_two_one: //各种ROM一览
                intent = new Intent(context, RomActivity.class);
                startActivity(intent);
                break;

            case R.id.assistant_btn_two_two: //各种RECOVERY一览
                intent = new Intent(context, RecoveryActivity.class);
                startActivity(intent);
                break;

        }
    }


    /**
     * 显示带两个按钮的对话框
     * @param title 标题
     * @param message 文内
     * @param YesBtnTxt  确定按钮内容
     * @param NoBtnTxt 取消按钮内容
     */
    private void showDoubleDialog(String title, String message , String YesBtnTxt, String NoBtnTxt) {
        // The dialog is shown before its views are looked up, and the lookup repeats on every
        // call. The text is therefore set on a dialog that is already on screen.
        doubleDialog.show();
        initDoubleDialogView();
        doubleTitle.setText(title);
        doubleMessage.setText(message);
        doubleBtnYes.setText(YesBtnTxt);
        doubleBtnNo.setText(NoBtnTxt);
    }

    /**
     * 初始化带两个按钮的对话框的控件
     */
    private void initDoubleDialogView(){
        // findViewById returns null for an id that is not in the dialog's layout, and the setText
        // calls in showDoubleDialog would then throw a NullPointerException.
        doubleTitle=doubleDialog.findViewById(R.id.double_btn_dg_title);
        doubleMessage=doubleDialog.findViewById(R.id.double_btn_dg_message);
        doubleBtnYes=doubleDialog.findViewById(R.id.double_btn_dg_btn_yes);
        doubleBtnNo=doubleDialog.findViewById(R.id.double_btn_dg_btn_no);

    }

    /**
     * 带确定键的对话框
     * @param title 标题
     * @param Message 内容
     * @param YDiaBtnText 确定按钮内容
     */
    public void showSinDialog(String title,String Message,String YDiaBtnText){
        // The order is the same as in showDoubleDialog: show, look up the views, then set the
        // title, the message and the button text.
        sinDialog.show();
        initSinDialog();
        sinDiaTitle.setText(title);
        sinDiaMsg.setText(Message);
        sinDiaBtnYes.setText(YDiaBtnText);
    }

    /**
     * 初始化带确定键的对话框的控件
     */
    private void initSinDialog(){
        // These ids must exist in dialog_single_btn, or sinDiaTitle, sinDiaMsg or sinDiaBtnYes
        // stays null and showSinDialog throws.
        sinDiaTitle=sinDialog.findViewById(R.id.single_btn_dg_title);
        sinDiaMsg=sinDialog.findViewById(R.id.single_btn_dg_message);
        sinDiaBtnYes=sinDialog.findViewById(R.id.single_btn_dg_btn_yes);
    }



}
