/*
 * Shows two news lists in a two-page ViewPager: page 0 holds recent news, and page 1 holds a
 * second list loaded by getCjDpList. The btn_sszx and btn_cjzx buttons act as tabs. The button for
 * the current page is disabled, and this is kept in step both by clicks and by swipes through
 * onPageSelected. Both lists are requested from the HomeManager singleton, which reports back
 * through this activity's callback methods. onLoading shows the loader, onRequest turns the beans
 * into maps for SimpleAdapter according to the type, and onError shows the message. Tapping a row
 * opens WebViewActivity with that row's url and title.
 */
package com.sylerel.QHJY.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bumptech.glide.Glide;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.ViewPagerAdapter;
import com.sylerel.QHJY.bean.CommentData;
import com.sylerel.QHJY.bean.RecentBean;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.sylerel.QHJY.manager.HomeManager;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends AppCompatActivity implements View.OnClickListener
    , ViewPager.OnPageChangeListener, onRequestCallback {
    
    private ViewPager mViewPager;
    private Button zx;
    private Button cj;
    private TabLayout tabs;
    private ListView mListView, mListView2;
    private SimpleAdapter adapter, adapter2;
    /**
     * Rows for page 0; each map holds the keys title, author, image, content, time and url.
     */
    private ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Rows for page 1; each map holds the keys title, time, url and img.
     */
    private ArrayList<Map<String, Object>> dataList2 = new ArrayList<>();
    /**
     * Page views in order: index 0 is the recent list and index 1 the second list, matching the
     * setCurrentItem calls.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    
    private OnProcessFragment loadingFragment;
    

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initView();
    }
    
    private void initView() {
        mViewPager = findViewById(R.id.ViewPager);
        final View ivLeft = findViewById(R.id.iv_left);
        zx = findViewById(R.id.btn_sszx);
        cj = findViewById(R.id.btn_cjzx);
        ivLeft.setOnClickListener(this);
        zx.setOnClickListener(this);
        cj.setOnClickListener(this);
    
        // Page 0 is shown first, so its button starts disabled to mark it as current.
        zx.setEnabled(false);
        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.layout_sszx_list, null);
        View view2 = inflate.inflate(R.layout.layout_cjsj_list, null);
        mListView = view.findViewById(R.id.mListView);
        // Both layouts use the id mListView, so each lookup is made on its own inflated view.
        mListView2 = view2.findViewById(R.id.mListView);
        viewList.add(view);
        viewList.add(view2);
    
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // Registers for results before either request is issued; onDestroy clears the
        // registration.
        HomeManager.getInstance().setRequestCallback(this);
    
    
        getRecent();
        getCjdp();
    }
    
    /**
     * Binds the recent list to dataList, with the from-keys title, image, content, author and time
     * mapped in order to the row views. The url key is read only on click. The method then asks
     * HomeManager for the data.
     */
    private void getRecent() {
        //最近新闻
        adapter = new SimpleAdapter(this, dataList, R.layout.item_sszx, new String[]{"title"
            , "image", "content", "author", "time"}, new int[]{R.id.tv_title, R.id.image, R.id.tv_content
            , R.id.tv_author, R.id.tv_time});
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row map's url and title are joined to an empty string, so a missing key
                // becomes the text "null" rather than a null extra.
                Map map = (Map) parent.getItemAtPosition(position);
                startActivity(new Intent(NewsDetailActivity.this, WebViewActivity.class)
                    .putExtra("url", "" + map.get("url")).putExtra("title", "" + map.get("title")));
            }
        });

        HomeManager.getInstance().getRecentNews();
    }
    
    @Override
    public void onClick(View v) {
        // The button for the shown page is disabled and the other enabled; onPageSelected applies
        // the same rule for swipes.
        switch (v.getId()) {
            case R.id.btn_cjzx:
                zx.setEnabled(true);
                cj.setEnabled(false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btn_sszx:
                zx.setEnabled(false);
                cj.setEnabled(true);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * Requests the second list before its adapter is built. The adapter maps title, time and img
     * to the title, content and picture views.
     */
    private void getCjdp() {
        HomeManager.getInstance().getCjDpList();
        adapter2 = new SimpleAdapter(this, dataList2, R.layout.item_sscj, new String[]{"title", "time", "img"}
            , new int[]{R.id.tv_title, R.id.tv_content, R.id.iv_pic});
        mListView2.setAdapter(adapter2);
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) parent.getItemAtPosition(position);
                startActivity(new Intent(NewsDetailActivity.this, WebViewActivity.class)
                    .putExtra("url", "" + map.get("url")).putExtra("title", "" + map.get("title")));
            }
        });
    
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                zx.setEnabled(false);
                cj.setEnabled(true);
                break;
            case 1:
                zx.setEnabled(true);
                cj.setEnabled(false);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public void onLoading() {
        getLoadingFragment();
    }
    
    /**
     * Creates and shows the loader only on the first call; later calls return the same instance
     * without showing it again.
     */
    public OnProcessFragment getLoadingFragment() {
        if (loadingFragment == null) {
            loadingFragment = new OnProcessFragment();
            loadingFragment.show(getSupportFragmentManager(), "");
        }
        return loadingFragment;
    }
    
    @Override
    public void onRequest(Object list, int type) {
        loadingFragment.dismiss();
        if (type == HomeManager.TYPE_RECENT_NEWS) {
            resoloveRecent(list);
        } else {
            resolveComment(list);
        }
    }
    
    private void resolveComment(Object list) {
        // Appends to dataList2, so repeated results add rows instead of replacing them.
        List<CommentData.DataBean> dps = (List<CommentData.DataBean>) list;
        for (CommentData.DataBean com : dps) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", com.getTitle());
            // The add time is formatted with CommonUtils.stampToDate and shown in the tv_content
            // view.
            map.put("time", CommonUtils.stampToDate(com.getAddtime()));
            map.put("url", com.getUrl());
            map.put("img", com.getThumb());
            dataList2.add(map);
        }
        adapter2.notifyDataSetChanged();
        // The binder loads image values with Glide. Returning false for other views lets
        // SimpleAdapter set their text itself. The binder applies to rows bound after it is set.
        adapter2.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView) {
                    Glide.with(NewsDetailActivity.this).load(data).into((ImageView) view);
                    return true;
                }
                return false;
            }
        });
        
    }
    
    private void resoloveRecent(Object list) {
        List<RecentBean.RootBean.ListBean> datalist = (List<RecentBean.RootBean.ListBean>) list;
        for (RecentBean.RootBean.ListBean lb : datalist) {
            Map map = new HashMap();
            map.put("title", lb.getTitle());
            // The author is shown with a Chinese source prefix.
            map.put("author", "来源:"+lb.getAuthor());
            map.put("image", lb.getImglink());
            map.put("content", lb.getContent168());
            map.put("time", lb.getDate());
            map.put("url", lb.getUrl());
            // Appends to dataList, so repeated results add rows instead of replacing them.
            dataList.add(map);
        }
        adapter.notifyDataSetChanged();
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView) {
                    // A default image is shown while the link loads.
                    Glide.with(NewsDetailActivity.this).load(data)
                        .placeholder(R.drawable.ic_default_image).into((ImageView) view);
                    return true;
                }
                return false;
            }
        });
        
    }
    
    @Override
    public void onError(String error) {
        // Dismisses the loader and shows the manager's error text as a toast.
        loadingFragment.dismiss();
        ToastUtil.showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HomeManager is a singleton, so its callback is cleared to let this activity go.
        HomeManager.getInstance().setRequestCallback(null);
    }
}
