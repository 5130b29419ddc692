/*
 * Shows one message's details. initView reads the message id, title, recipient id, type and
 * category from the launching Intent, marks the message read when a recipient id is present, and
 * sets up the attachment list. initData fetches the detail and fills the header, body and read-by
 * names, then either the device-download summary or the attachments. bindEvent opens a tapped
 * attachment in FileDisplayActivity. initView must run before initData and bindEvent, because they
 * use the messageId and myAdapter it sets.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.entity.MessDetailEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.message.platform.DdDescription;
import com.dralevo.gondi.module.workdesk.ui.message.platform.DeviceFailedAdapter;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MessageDetailActivity extends BaseActivity {


    /**
     * Attachment rows, filled when the detail arrives. The click handler indexes this list, so it
     * must stay in step with the adapter's rows.
     */
    List<MessDetailEntity.FilesBean> mFilesBeans = new ArrayList<>();
    @BindView(R.id.messageTitleTv)
    TextView messageTitleTv;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_head_img)
    ImageView mIvHeadImg;
    @BindView(R.id.tv_people_name)
    TextView mTvPeopleName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_add_time)
    TextView mTvAddTime;
    @BindView(R.id.tv_has_readName)
    TextView mTvHasReadName;
    @BindView(R.id.tv_read_num)
    TextView mTvReadNum;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.ll_task_type)
    LinearLayout mLlTaskType;
    @BindView(R.id.tv_MessageCategory)
    TextView mTvMessageCategory;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.deviceInfoView)
    LinearLayout deviceInfoView;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.deviceInfoRv)
    RecyclerView deviceInfoRv;
    private MyAdapter myAdapter;
    /**
     * Recipient-specific id; when it is null or empty, the read request and the activity result
     * are both skipped.
     */
    private String messageUserId;
    private String messageId;
    /**
     * Type code from the Intent. "2" shows the category row, and "7" switches the detail to the
     * device-download summary.
     */
    private String messageType;
    private String messageCategory;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list_details;
    }

    @Override
    protected void initView() {
        messageId = getIntent().getStringExtra("messageId");
        String messgeTitle = getIntent().getStringExtra("messgeTitle");
        messageUserId = getIntent().getStringExtra("messageUserId");
        messageType  = getIntent().getStringExtra("messageType");
        messageCategory  = getIntent().getStringExtra("messageCategory");
        // The bar shows the passed title followed by a fixed details suffix.
        mTitleBar.setTitleText(messgeTitle + "详情");
        myAdapter = new MyAdapter(R.layout.item_mess_file, mFilesBeans);
        mRecylerview.setAdapter(myAdapter);
        if(messageUserId!=null && !messageUserId.equals("")){
            readMessage();
        }
        // Callers must supply the messageType extra, because it is compared directly here and
        // again in initData.
        if(messageType.equals("2")) {
            mLlTaskType.setVisibility(View.VISIBLE);
            mTvMessageCategory.setText(messageCategory);
        }
    }

    private void readMessage() {
        // The result is set before the request is sent. The caller therefore gets RESULT_OK with
        // readMessage=1 when this screen finishes, whatever the server call returns.
        Intent intent = new Intent();
        intent.putExtra("readMessage",1);
        setResult(Activity.RESULT_OK,intent);
        LogUtils.d("messageUserId:"+messageUserId);
        Map<String, Object> map = new HashMap<>();
        map.put("messageUserId", messageUserId);
        Map<String, RequestBody> request = StringUtils.generateRequestBody(map);
        // The response object is not used; only sending the request matters here.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().readMessage(request), new ProgressSubscriber(new SubscriberOnNextListener () {
            @Override
            public void onNext(Object o) {
            }
        }, this,false));
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", messageId);
        Map<String, RequestBody> request = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().messageDetail(request), new ProgressSubscriber<MessDetailEntity>(new SubscriberOnNextListener<MessDetailEntity>() {
            @Override
            public void onNext(MessDetailEntity messDetailEntity) {
                LogUtils.i("messageTitle = " + messDetailEntity.getMessageTitle());
                // An empty or null title hides the title view instead of showing blank text.
                if (TextUtils.isEmpty(messDetailEntity.getMessageTitle())) {
                    messageTitleTv.setVisibility(View.GONE);
                } else {
                    messageTitleTv.setText(messDetailEntity.getMessageTitle());
                }
                CommonHelper.setHeadImg(messDetailEntity.getAvatar(), mIvHeadImg);
                mTvName.setText(messDetailEntity.getNickname());
                mTvAddTime.setText(messDetailEntity.getAddTime());
                List<MessDetailEntity.NoticeUsersBean> noticeUsers = messDetailEntity.getNoticeUsers();

                // Turns each "</br>" in the body into a newline, since the text view shows the
                // content as plain text.
                tv_content.setText(messDetailEntity.getContent().replace("</br>","\n"));
                //拼接已读人
                String StrName = "";
                int readNum = 0;
                // Builds one HTML string of all recipients. Readers are wrapped in a blue font tag
                // and counted, others stay plain, and each name is followed by a space. For
                // example, A read and B not gives "<font color = #3C7AFF>A</font> B " and a count
                // of 1.
                for (MessDetailEntity.NoticeUsersBean noticeUsersBean : noticeUsers) {
                   String  strName = "";
                    if (noticeUsersBean.getHasRead() == 1) {
                        strName = "<font color = #3C7AFF>" + noticeUsersBean.getNickname() + "</font>";
                        readNum++;
                    } else {
                        strName = noticeUsersBean.getNickname();
                    }
                    StrName += strName + " ";

                }
                mTvReadNum.setText(readNum+"人已读");
                // Html.fromHtml turns the font tags into colored spans, so only the names of
                // readers show blue.
                mTvHasReadName.setText(Html.fromHtml(StrName));
                // Type "7" hides the attachment list and shows download totals plus a list of
                // failures.
                if(messageType.equals("7")){
                    mRecylerview.setVisibility(View.GONE);
                    deviceInfoView.setVisibility(View.VISIBLE);
                    DdDescription deviceDownload = messDetailEntity.getDeviceDownload().getDescription();
                    // Concatenating with "" converts each count to its string form before display.
                    num1.setText(deviceDownload.getTotal()+"");
                    num2.setText(deviceDownload.getSucceed()+"");
                    num3.setText(deviceDownload.getFailed()+"");
                    DeviceFailedAdapter deviceFailedAdapter = new DeviceFailedAdapter(deviceDownload.getFailedInfoList());
                    deviceInfoRv.setAdapter(deviceFailedAdapter);

                }else{
                    LogUtils.d("messListEntityList.getFiles():"+messDetailEntity.getFiles());
                    // Appends the attachments to mFilesBeans, the list the click handler reads,
                    // then tells the adapter to redraw every row.
                    mFilesBeans.addAll(messDetailEntity.getFiles());
                    myAdapter.notifyDataSetChanged();
                }


            }
        }, this));


    }

    /**
     * Static, so it holds no reference to the activity; each row shows only the file name.
     */
    static class MyAdapter extends BaseQuickAdapter<MessDetailEntity.FilesBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<MessDetailEntity.FilesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MessDetailEntity.FilesBean filesBean) {
            baseViewHolder.setText(R.id.tv_fileName, filesBean.getFileName());
        }
    }

    @Override
    protected void bindEvent() {
        // Uses the myAdapter created in initView, so bindEvent must be called after initView.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileUtil.writeClickToFile("MessageDetailActivity:跳转去FileDisplayActivity.class");
                // Looks up the clicked position directly in mFilesBeans, relying on that list
                // matching the adapter's rows.
                String fileUrl = mFilesBeans.get(position).getFileUrl();
                Intent intent = new Intent(MessageDetailActivity.this, FileDisplayActivity.class);
                // FileDisplayActivity receives the file URL under "path" and a fixed attachment
                // title.
                intent.putExtra("path", fileUrl);
                intent.putExtra("title", "消息附件");
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
