/*
 * Favourites screen: onCreate loads the collect layout, binds a CollectListViewAdapter to the list
 * and attaches click and long-click handlers that receive this activity. showMdialog asks the user
 * to confirm deleting a record and hands the position to the confirm listener.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.adapter.CollectListViewAdapter;

public class CollectListViewActivity extends Activity {

    CollectListViewActivity activity;
    private ListView listView;
    /**
     * Static, so one value is shared by all instances and readable from other classes without a
     * reference.
     */
    public static int which;
    private CollectListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.collect);

        activity = this;
        listView = (ListView) findViewById(R$id.myCollectList);
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
        adapter = new CollectListViewAdapter(activity);
        listView.setAdapter(adapter);
    }
    public void showMdialog(final int i) {

        new AlertDialog.Builder(activity).setTitle("提示")
              .setMessage("是否要删除记录")
              .setPositiveButton("确定", new CollectDeleteDialogListener(CollectListViewActivity.this, i))
              .setNegativeButton("取消", new CollectCancelDialogListener(CollectListViewActivity.this))
              .show();
  }

}
