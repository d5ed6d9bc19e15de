/*
 * Shows the stored collection items from InForDbManager in a ListView, with image, title,
 * formatted time and tag on each row. Each bean is copied into a map that also keeps its url and
 * id. Tapping a row opens WebViewActivity with that url and title. A long press offers removal,
 * which drops the row from the list and deletes its database record by id. The list is read once,
 * when the screen is built.
 */
package com.sylerel.QHJY.ui.activity;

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
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.db.InForDbManager;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectListActivity extends TopBarBaseActivity {
    private ListView mListView;
    private SimpleAdapter adapter;
    /**
     * Backs the adapter; its index matches the list row position, which the context-menu delete
     * relies on.
     */
    private ArrayList<Map<String, Object>> arrayList=new ArrayList<>();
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
        mListView=findViewById(R.id.mListView);
        ArrayList<InFormationBean> list = InForDbManager.getInstance().getCollectInfo();
        for (InFormationBean be:list) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", be.getImg());
            map.put("title", be.getTitle());
            // The stored stamp is converted to a display string here, so the view only ever
            // receives text.
            map.put("time", CommonUtils.stampToDate(be.getTime()));
            map.put("tag", be.getTag());
            map.put("url", be.getUrl());
            // url and id are not bound to any view; they are kept for the click and delete
            // handlers.
            map.put("id", be.getId());
            arrayList.add(map);
        }

        // Keys bind in order: img to image, title to tv_title, time to tv_time, tag to tv_tag.
        adapter=new SimpleAdapter(this,arrayList,R.layout.item_news,new String[]{"img","title","time","tag"},
                new int[]{R.id.image,R.id.tv_title,R.id.tv_time,R.id.tv_tag});
        mListView.setAdapter(adapter);
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView){
                    ImageView iv=(ImageView)view;
                    Glide.with(CollectListActivity.this).load(data).into(iv);
                    return true;
                }

                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
                Intent intent=new Intent(CollectListActivity.this,WebViewActivity.class);
                // String concatenation turns a missing value into the text "null" rather than
                // passing null.
                intent.putExtra("url",""+map.get("url"));
                intent.putExtra("title",""+map.get("title"));
                startActivity(intent);
            }
        });
        registerForContextMenu(mListView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("确认取消收藏？");
        // The only entry uses the id Menu.FIRST, which is what onContextItemSelected checks for.
        menu.add(Menu.NONE,Menu.FIRST,Menu.NONE,"删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId()==Menu.FIRST){
           // No header views are added to this list, so the row position indexes arrayList
           // directly.
           int position=info.position;
           String id=""+arrayList.get(position).get("id");
            delete(position,id);
        }
        return super.onContextItemSelected(item);
    }

    private void delete(int position,String id) {
        // The row is removed and the adapter notified before the database delete, so the screen
        // updates even though the record is removed afterwards.
        arrayList.remove(position);
        adapter.notifyDataSetChanged();
        InForDbManager.getInstance().deleteInfomation(id);
    }
}
