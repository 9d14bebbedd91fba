/*
 * Shows two fixed rows taken from AccountCache: home at position 0 and company at position 1, with
 * an empty PoiInfoVo in the row of any address that is not set. Tapping a row opens
 * POISearchActivity for that address. When the search returns RESULT_OK, both rows are rebuilt
 * from AccountCache. The screen listens to TcpManager from onCreate to onDestroy and closes on a
 * login clash. Both back and the toolbar menu button leave through fadeOut.
 */
package com.dalrolix.furong.ui.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.control.ActivityController;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.ui.activity.POISearchActivity;
import com.dalrolix.furong.ui.adapter.UsuallyAdapter;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.util.ArrayList;

/**
 * 设置 家 和 公司 地址
 */
public class UsuallyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TcpManager.TcpListener {

    private ListView listView;
    private UsuallyAdapter usuallyAdapter;
    /**
     * Always holds exactly two entries in the order home, then company, so list positions match
     * the cache getters chosen in onItemClick.
     */
    private ArrayList<PoiInfoVo> pios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_usually);
        mToolBar = (ToolBar) findViewById(R.id.toolBar);
        mToolBar.setRightVisible(false);
        mToolBar.setMenuVisible(true);
        mToolBar.setTitleText(R.string.menu_address);
        mToolBar.setTitleBackgroundResource(0);
        mToolBar.setMode(ToolBar.MODE_BACK);
        mToolBar.setOnMenuClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        pios = new ArrayList<>();
        // An unset address still fills its slot with an empty PoiInfoVo, so the company row always
        // sits at position 1.
        if (AccountCache.getInstance().getHome() != null) {
            pios.add(AccountCache.getInstance().getHome());
        } else {
            pios.add(new PoiInfoVo());
        }
        if (AccountCache.getInstance().getCompany() != null) {
            pios.add(AccountCache.getInstance().getCompany());
        } else {
            pios.add(new PoiInfoVo());
        }

        usuallyAdapter = new UsuallyAdapter(this, pios);
        listView.setAdapter(usuallyAdapter);

        // Registered here and removed in onDestroy.
        TcpManager.getInstance().addTcpListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TcpManager.getInstance().removeTcpListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                fadeOut();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored while ClickUtils.isDoubleClick returns true.
        if (!ClickUtils.isDoubleClick()) {
            // vo is null when that address is unset. "type" carries the position. REQ_USUALLY
            // is matched in onActivityResult.
            PoiInfoVo vo = (position == 0) ? AccountCache.getInstance().getHome() : AccountCache.getInstance().getCompany();
            Bundle extras = new Bundle();
            extras.putParcelable(POISearchActivity.REQUEST_POIINFO, vo);
            extras.putInt(POISearchActivity.REQUEST_TYPE, position);
            extras.putInt(POISearchActivity.REQUEST_FLAG, POISearchActivity.FLAG_USUALLY);
            ActivityController.startActivityForResult(this, POISearchActivity.class, Consts.ReqCode.REQ_USUALLY, extras);
        }

    }

    @Override
    public void onBackPressed() {
        fadeOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQ_USUALLY reloads both addresses from AccountCache. Any other
        // result keeps the current list.
        if (resultCode == RESULT_OK && requestCode == Consts.ReqCode.REQ_USUALLY) {
            // The rows are rebuilt in the same home-then-company order as in onCreate, reading
            // AccountCache again rather than the returned Intent.
            pios.clear();
            if (AccountCache.getInstance().getHome() != null) {
                pios.add(AccountCache.getInstance().getHome());
            } else {
                pios.add(new PoiInfoVo());
            }
            if (AccountCache.getInstance().getCompany() != null) {
                pios.add(AccountCache.getInstance().getCompany());
            } else {
                pios.add(new PoiInfoVo());
            }
            usuallyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onRecv(Resp.Response response) {
        // Cmd.LOGIN_CLASH closes this screen.
        switch (response.head.cmd) {
            case Cmd.LOGIN_CLASH:
                finish();
                break;
        }
    }

    @Override
    public void onDisConnect() {


    }
}
