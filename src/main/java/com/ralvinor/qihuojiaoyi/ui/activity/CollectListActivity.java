/*
 * Lists the items the user has collected, read once from InForDbManager when the screen starts.
 * Each record becomes a map row bound by a SimpleAdapter, with images loaded by Glide. A tap opens
 * the item's url in WebViewActivity. A long press offers removal, which updates both the list and
 * the database.
 */
package com.ralvinor.qihuojiaoyi.ui.activity;

import com.sylerel.QHJY.ui.activity.TopBarBaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bumptech.glide.Glide;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.bean.InFormationBean;
import com.ralvinor.qihuojiaoyi.db.InForDbManager;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectListActivity extends TopBarBaseActivity {
    private SimpleAdapter adapter;
    /**
     * Backs the adapter directly, so list positions equal adapter positions, and removals here
     * appear once the adapter is notified.
     */
    private ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
    private ListView mListView;

    @Override
    protected int getContentView() {
        return R.layout.activity_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的收藏");
        setTopLeftButton();
        getCollectList();
    }

    private void getCollectList() {
        mListView = findViewById(R.id.mListView);
        ArrayList<InFormationBean> infoBean = InForDbManager.getInstance().getCollectInfo();
        for (InFormationBean be : infoBean) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", be.getImg());
            map.put("title", be.getTitle());
            // time holds the text from CommonUtils.stampToDate rather than the raw stamp. url and
            // id have no view and are kept for taps and deletion.
            map.put("time", CommonUtils.stampToDate(be.getTime()));
            map.put("tag", be.getTag());
            map.put("url", be.getUrl());
            map.put("id", be.getId());
            arrayList.add(map);
        }
        adapter = new SimpleAdapter(this, arrayList, R.layout.item_news,
                new String[]{"img", "title", "time", "tag"},
                new int[]{R.id.image, R.id.tv_title, R.id.tv_time, R.id.tv_tag});
        mListView.setAdapter(adapter);
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Only the image slot is bound here, passing the img value to Glide. Returning
                // false lets SimpleAdapter fill the text views itself.
                if (view instanceof ImageView) {
                    Glide.with(CollectListActivity.this).load(data).into((ImageView) view);
                    return true;
                } else
                    return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> objectMap = (Map<String, Object>) parent.getItemAtPosition(position);
                Intent intent = new Intent(CollectListActivity.this, WebViewActivity.class);
                // The string concatenation turns a missing value into the text null rather than
                // passing a null extra.
                intent.putExtra("url", ""+objectMap.get("url"));
                intent.putExtra("title", ""+objectMap.get("title"));
                startActivity(intent);
            }
        });

        // Registering makes a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(mListView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("确认取消收藏？");
        // Menu.FIRST is the item id that onContextItemSelected matches to trigger deletion.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case Menu.FIRST:
                int position = menuInfo.position;
                // The id is read before the row is removed. For example, long-pressing the third
                // row gives position 2, whose id is taken before that map is dropped.
                String id = arrayList.get(position).get("id") + "";
                delete(position, id);
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void delete(int position, String id) {
        arrayList.remove(position);
        adapter.notifyDataSetChanged();
        // The screen updates first, then the database record with that id is deleted.
        InForDbManager.getInstance().deleteInfomation(id);
    }
}
