/*
 * Shows a paged list of match history entries and lets the user start a video call from any entry.
 * onResume registers the fragment with MsgService under TAG and, when online, triggers a refresh;
 * the refresh and load-more listeners request a page through TcpRequestHelper. Responses arrive
 * later through ResWithData, ResNoData or Error, are moved onto the UI thread and are handled only
 * when targetImpl names this fragment. A list response is turned into MatchHistoryBean rows by
 * loadData, which appends or replaces rows depending on isMore. A call tap stores the entry and
 * requests its cover; the cover response chooses a video or picture cover, resolves it to a local
 * path or remote url, and starts the call.
 */
package com.code.batlite.fragment.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbenix.StrangerFinder;
import lorbenix.UsersMid;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.R;
import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.adapter.MatchHistoryAdapter;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.data.sql.sqlbean.MatchHistoryBean;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPUserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives server responses through MsgService.ResDataListener and request timeouts through
 * DialogUtils.IDialogTimeOut.
 */
public class HistoryMissFragment extends BaseFragment implements MsgService.ResDataListener, DialogUtils.IDialogTimeOut {

    /**
     * The entry whose call button was tapped last; the cover response reads its uid, name and
     * avatar to start the call.
     */
    private MatchHistoryBean matchHistoryBean;
    public static final String TAG = "HistoryMissFragment";
    /**
     * Holds only the most recently created view holder, because each new holder overwrites it.
     */
    private MatchHistoryAdapter mHolder;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView mRecyclerView;
    private TextView tvFindMore;
    private RecyclerArrayAdapter<MatchHistoryBean> adapter;
    /**
     * True for a pull-to-refresh and false for a load-more; completeRefreshOrLoadMore uses it to
     * stop the matching indicator.
     */
    private boolean mDownRefrsh = false;
    private View view;
    /**
     * Next page to request; reset to 0 on refresh and incremented only when a response adds at
     * least one entry.
     */
    private int page = 0;
    /**
     * When true, loadData appends to the adapter instead of clearing it first.
     */
    private boolean isMore = false;
    /**
     * Stays 0 when the cover response has neither videos nor pictures.
     */
    private int cCover_type = 0;
    private String cCover_url = "";
    /**
     * Set by a call tap and cleared by the first cover response that follows, so cover responses
     * with no pending tap start no call.
     */
    private boolean isRequest = false;
    private LinearLayout llEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_match_history, container, false);
        LogUtil.d(TAG,"onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the view saved in onCreateView, so onCreateView must have run first.
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // TAG is the key under which onStop later removes this listener.
        MsgService.setDataListener(this, TAG);
        if (NetworkUtils.isConnected()) {
            LogUtil.d(TAG, "network is ok, load server data");
            // autoRefresh fires onRefresh, so each resume reloads the list from page 0.
            startLoading();
        } else {
            toastShow(getResources().getString(R.string.no_network));
        }
    }

    private void initView(View view) {
        // Timeouts of requests shown with the DialogUtils dialog are reported to dialogTimeOut.
        DialogUtils.getInstence().setDialogTimeOutListener(this);
        tvFindMore=view.findViewById(R.id.tvFindMore);
        llEmpty=view.findViewById(R.id.llEmpty);
        mRecyclerView = view.findViewById(R.id.match_history_rv_list);
        smartRefresh = view.findViewById(R.id.match_history_smart_refresh);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerArrayAdapter<MatchHistoryBean>(getContext()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                // A new holder, each with its own call listener, is built for every view the
                // RecyclerView creates.
                mHolder = new MatchHistoryAdapter(parent, getActivity());
                mHolder.setOnCallItemClick(new MatchHistoryAdapter.OnCallItemClick() {
                    @Override
                    public void onCall(MatchHistoryBean bean) {
                        matchHistoryBean=bean;
                        // No call starts here; the matching cover response in ResWithData starts
                        // it.
                        isRequest = true;
                        // the call starts once the cover response arrives
                        TcpRequestHelper.getInstance().getCover(bean.getUid());
                    }
                });
                return mHolder;
            }
        };
        mRecyclerView.setAdapter(adapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the current value of page, which counts the pages already loaded since
                // the last refresh.
                mDownRefrsh = false;
                isMore = true;
                TcpRequestHelper.getInstance().getMatchHistoryList(page,1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mDownRefrsh = true;
                isMore = false;
                // Starts over from the first page; loadData then clears the old rows because
                // isMore is false.
                page = 0;
                TcpRequestHelper.getInstance().getMatchHistoryList(page,1);
            }
        });

        tvFindMore.setOnClickListener(v -> {

            HaloMainActivity activity=(HaloMainActivity) getActivity();

            if(activity!=null){
                // Does nothing when the fragment is no longer attached to an activity.
                activity.switchContent(0);
            }

        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void startLoading() {
        if (smartRefresh != null) {
            // Does nothing before initView has found the refresh layout.
            smartRefresh.autoRefresh();
        }
    }

    /**
     * Called for every response and every error aimed at this fragment, cover responses included,
     * so a stray finish call is possible.
     */
    private void completeRefreshOrLoadMore() {

        LogUtil.d(TAG,"completeRefreshOrLoadMore::mDownRefrsh is:$"+mDownRefrsh);
        if (smartRefresh != null) {
            if (mDownRefrsh) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
        }
    }


    /**
     * Converts one server page into rows and updates the empty view. Example: a refresh returning
     * 3 entries clears the rows, adds 3 and moves page from 0 to 1; a load-more returning 2
     * appends them for 5 rows and page 2; a later empty load-more leaves 5 rows and page 2.
     */
    public void loadData(List<StrangerFinder.match_history> list) {

        LogUtil.d(TAG,"get request list loadData list:"+list);
        if(list.size()==0){

            // An empty page leaves the rows and page unchanged and only picks the empty view or
            // the list.
            if(adapter.getAllData().size()==0){

                llEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

            }else{

                llEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

            }

            return;
        }

        if (!isMore) {
            // Refresh replaces the rows, while load-more keeps them.
            adapter.clear();
        }

        for (StrangerFinder.match_history item : list) {
            // Each entry is also stored through UserFriendsHelper as a UserFriendsInfoBean.
            UserFriendsHelper.getSingleton().InsertData(new UserFriendsInfoBean(item));
            MatchHistoryBean bean = new MatchHistoryBean();
            bean.setName(item.getNickName());
            bean.setAge(item.getAge());
            bean.setAvatar(item.getAvatar());
            // Only an isBestNum value of 1 counts as true.
            bean.setBestNum(item.getIsBestNum() == 1);
            bean.setPlusStep(item.getVipGrade());
            bean.setGender(item.getGender());
            bean.setUid(item.getUid());
            bean.setRegin(item.getCountryCode());
            bean.setUserType(item.getUserType());

            bean.setOut(item.getOut());
            bean.setDuration(item.getDuration());
            bean.setMedia_type(item.getMediaType());
            bean.setCall_status(item.getCallStatus());
            bean.setHistory_type(item.getHistoryType());

            adapter.add(bean);
        }
        page++;
        adapter.notifyDataSetChanged();

        if(adapter.getAllData().size()==0){

            llEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }else{

            llEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops MsgService from delivering responses to this fragment once it is stopped.
        MsgService.closeListener(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG,"onDestroy");
    }

    @Override
    public void ResNoData(String type, boolean isResult, Object targetImpl) {
        // Dismisses the progress dialog for any no-data callback; the list is emptied only when
        // the callback is aimed at this fragment and has type a7778ca4.
        requireActivity().runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            if (targetImpl.toString().contains(TAG)) {
                if("a7778ca4".equals(type)){
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void ResWithData(String type, Object data, Object targetImpl) {
        LogUtil.d(TAG, "ResWithData::targetImpl is: " + targetImpl.toString());
        // UI work runs on the main thread, and requireActivity throws if the fragment is detached
        // when the callback arrives.
        requireActivity().runOnUiThread(() -> {
            try {
                // Callbacks are matched by looking for TAG inside targetImpl's string form.
                if (targetImpl.toString().contains(TAG)) {
                    completeRefreshOrLoadMore();
                    // match history list response
                    if ("a7778ca2".equals(type)) {

                        HaloMainActivity activity=(HaloMainActivity) getActivity();

                        // Resets the stored missed count to 0 and updates the host activity's
                        // counter at index 2 to 0.
                        SPUserUtils.getInstance().setMissNum(0);
                        if(activity!=null){
                            activity.updateMsgCount(2,0);
                        }


                        // Assumes the payload for this type is a match_history_list_ack.
                        List<StrangerFinder.match_history> tempData = ((StrangerFinder.match_history_list_ack) data).getListList();
                        tempData.size();
                        loadData(tempData);

                    // cover response
                    }else if("a8000023".equals(type)){

                        // A cover response with no pending tap changes nothing.
                        if(isRequest){
                            isRequest = false;
                            UsersMid.GetCoverRes res=(UsersMid.GetCoverRes)data;

                            List<UsersMid.UserCover> pictureslist = res.getPicturesList();
                            List<UsersMid.UserCover> storeslist = res.getStoresList();

                            // A video cover (type 2) takes priority over a picture cover (type 1).
                            // With neither, no cover is sent.
                            if(storeslist!= null && storeslist.size()!=0){
                                cCover_type = 2;
                                // The result is either a local file path or the remote url,
                                // depending on whether the file is already stored.
                                cCover_url = downloadVideoFile(storeslist.get(0).getUrl());
                            }else if(pictureslist!= null && pictureslist.size()!=0){
                                cCover_type = 1;
                                cCover_url = downloadPictureFile(pictureslist.get(0).getUrl());
                            }else{
                                cCover_type = 0;
                                cCover_url = "";
                            }

                            LogUtil.d(TAG,"startCall uid:");
                            if(matchHistoryBean!=null){
                                RtcEngineManager.getRtcEngineManager().setContext(getActivity());
                                // Starts the video call with the tapped entry's uid, name and
                                // avatar and the cover type and location chosen above.
                                RtcEngineManager.getRtcEngineManager().startCallVideo(
                                        matchHistoryBean.getUid(),
                                        matchHistoryBean.getName(),
                                        matchHistoryBean.getAvatar(),
                                        3,
                                        0,
                                        null,
                                        true,
                                        cCover_type,
                                        cCover_url
                                );

                            }


                        }

                    }

                } else {
                    LogUtil.e(TAG, "impl ResWithData listener error in ReceiveInvitationActivity");
                }
            } catch (Exception e) {
                // Any exception, for example from a payload of an unexpected type, is printed and
                // does not leave this callback.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void Error(int code, String message, Object targetImpl) {
        // Dismisses the dialog, stops the active indicator and shows the server's message as a
        // toast.
        requireActivity().runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            LogUtil.d(TAG, "request error: " + message);
            completeRefreshOrLoadMore();
            toastShow(message);
        });

    }

    /**
     * The layout is inflated in onCreateView and wired in the private initView, so these
     * base-class hooks return null.
     */
    @Override
    public View initData() {
        return null;
    }

    @Override
    public View initView() {
        return null;
    }

    @Override
    public void dialogTimeOut() {
        LogUtil.d(TAG,"dialogTimeOut::reqeust time out");
        // Shows the no-network text when a request times out.
        toastShow(getResources().getString(R.string.no_network));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the listener registered while paused; only onStop removes it.
        MsgService.setDataListener(this,TAG);
    }

    /**
     * Resolves a picture cover for a call. Returns "" when getOssUrl gives "default", the local
     * path when the .png file already exists, and otherwise the remote url without the extension.
     * Example: a url U gives the path of U.png if that file is stored; if not, it starts a
     * download of U.png and returns U.
     */
    private String downloadPictureFile(String filePath){

        LogUtil.d(TAG,"downloadPictureFile is start urlPath:"+filePath);

        filePath= S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(),filePath,"bat-cover");
        if(filePath.equals("default")){

            return  "";
        }
        String urlPath=filePath;
        filePath=filePath+".png";

        // The 0 here and in the download call marks the file as a picture; downloadVideoFile
        // passes 1.
        File file=S3CommonHelper.getInstance().findLocalMediaFileByUrl(filePath, 0,TAG);

        if(file.exists()){

            return file.getPath();
        }

        LogUtil.d(TAG,"downloadPictureFile::showView::to download");

        ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
        // The app-wide download map is keyed by the url with its extension, so a file that is
        // already downloading is not requested again.
        if (!downLoadList.containsKey(filePath)) {
            S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), filePath,
                    downLoadList, 0,"bat-cover");
        } else {
            LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
        }
        // Until the download finishes, the caller receives the remote url instead of a local path.
        return urlPath;

    }

    /**
     * Works like downloadPictureFile but appends .mp4 and passes media kind 1 for both the local
     * lookup and the download.
     */
    private String downloadVideoFile(String filePath){
        LogUtil.d(TAG,"downloadFile is start urlPath:"+filePath);

        filePath= S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(),filePath,"bat-cover");
        if(filePath.equals("default")){

            return  "";
        }
        String urlPath=filePath;
        filePath=filePath+".mp4";

        File file=S3CommonHelper.getInstance().findLocalMediaFileByUrl(filePath, 1,TAG);

        if(file.exists()){

            return file.getPath();
        }
        ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
        if (!downLoadList.containsKey(filePath)) {
            S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), filePath,
                    downLoadList, 1,"bat-cover");
        } else {
            LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist");
        }
        return urlPath;

    }


}
