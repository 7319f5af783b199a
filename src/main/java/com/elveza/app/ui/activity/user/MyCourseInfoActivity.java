/*
 * Shows one course registration order and offers the action that fits its state. initData reads
 * the order id, a state code and a page code from the intent, sets the state label and the bottom
 * button text, then starts getData. getData posts the id and fills the course, venue, student and
 * guardian views from the reply, keeping it in infoBean. onViewClicked branches on the clicked
 * view and then on the state code, either opening another screen or showing a confirm dialog whose
 * confirm button calls the presenter. The MyCourseView callbacks and an IntEvent bus subscription
 * bring results back as further dialogs that close this screen.
 */
package com.elveza.app.ui.activity.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.app.R;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCourseInfoBean;
import com.elveza.commonlib.bean.event.IntEvent;
import com.elveza.app.interfaces.MyCourseView;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.ui.present.MyCoursePresent;
import com.elveza.app.utils.SystemUtils;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The type parameter makes getP() return a MyCoursePresent. Implementing MyCourseView supplies
 * cancelApplyResult, deleteOrder and loadListData.
 */
public class MyCourseInfoActivity extends BaseActivity<MyCoursePresent> implements MyCourseView {


    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.cope_tv)
    TextView copeTv;
    @BindView(R.id.course_info_layout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.periods_tv)
    TextView periodsTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.venue_tv)
    TextView venueTv;
    @BindView(R.id.venue_location_tv)
    TextView venueLocationTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.student_name_tv)
    TextView studentNameTv;
    @BindView(R.id.student_sex_tv)
    TextView studentSexTv;
    @BindView(R.id.student_birthday_tv)
    TextView studentBirthdayTv;
    @BindView(R.id.student_area_tv)
    TextView studentAreaTv;
    @BindView(R.id.student_tel_tv)
    TextView studentTelTv;
    @BindView(R.id.student_picture)
    ImageView studentPicture;
    @BindView(R.id.student_front_img)
    ImageView studentFrontImg;
    @BindView(R.id.student_reverse_img)
    ImageView studentReverseImg;
    @BindView(R.id.guardian_name_tv)
    TextView guardianNameTv;
    @BindView(R.id.guardian_occupation_tv)
    TextView guardianOccupationTv;
    @BindView(R.id.guardian_idcard_tv)
    TextView guardianIdcardTv;
    @BindView(R.id.guardian_area_tv)
    TextView guardianAreaTv;
    @BindView(R.id.guardian_front_img)
    ImageView guardianFrontImg;
    @BindView(R.id.guardian_reverse_img)
    ImageView guardianReverseImg;
    /**
     * Its text also acts as a marker. For state 100, onViewClicked reads the text back to choose
     * between delete and sign-in, because getData picks that text only after the reply arrives.
     */
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.student_idcard_tv)
    TextView studentIdcardTv;
    @BindView(R.id.reject_text)
    TextView rejectText;
    /**
     * Made visible only in getData, for a state 100 order that is not overdue. It opens the
     * withdrawal request screen.
     */
    @BindView(R.id.drop_out_btn)
    Button dropOutBtn;
    @BindView(R.id.student_idcard_layout)
    LinearLayout studentIdcardLayout;
    @BindView(R.id.student_mark_tv)
    TextView studentMarkTv;
    @BindView(R.id.student_text)
    TextView studentText;
    @BindView(R.id.guardian_tel_tv)
    TextView guardianTelTv;
    @BindView(R.id.guardian_mark_tv)
    TextView guardianMarkTv;
    @BindView(R.id.cause_tv)
    TextView causeTv;
    /**
     * Hidden for state 103, and for state 102 unless page is 102. It is set visible again for
     * state 104, so that order keeps its cancel-withdrawal button.
     */
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Order state code from the "state" extra, defaulting to 0. It drives both the first labels
     * and the confirm button's branch. Codes 1, 100, 101, 102, 103, 104, 106 and 107 are handled;
     * any other value leaves the layout's defaults and a confirm button that does nothing.
     */
    private int state;
    /**
     * Order id from the "id" extra. It is the body of the detail request, the argument to the
     * delete and cancel calls, and the "orderId" extra for the scanner, review and withdrawal
     * screens.
     */
    private String id;
    /**
     * Holds the IntEvent subscription from intProvider so onDestroy can dispose it.
     */
    private Disposable intDisposable;
    /**
     * Stays null until getData gets a non-null reply. The phone, copy, course and navigation
     * clicks check for null and do nothing before then.
     */
    private MyCourseInfoBean infoBean;
    @BindView(R.id.guardian_text)
    TextView guardianText;
    /**
     * Hidden when the reply lists only one student entry, since then no guardian data exists to
     * show.
     */
    @BindView(R.id.guardian_layout)
    CardView guardianLayout;
    /**
     * Made visible only for state 101, the rejected order.
     */
    @BindView(R.id.reject_layout)
    CardView rejectLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request is started before the state switch and has no case 100 here. So when the
        // reply lands, getData's state 100 texts are the ones that remain.
        id = getIntent().getStringExtra("id");
        state = getIntent().getIntExtra("state", 0);
        // Only read for state 102. A page of 102 gives the finished view with a review button; any
        // other value gives the in-training view with the bottom bar hidden.
        int page = getIntent().getIntExtra("page", 0);
        toolbar.setTitle("订单详情");
        // The bus subscription is made before any scan screen can be opened, so a sign-in result
        // posted as an IntEvent is not missed.
        intProvider();
        getData();
        switch (state) {
            case 1:
                stateTv.setText("待审核");
                confirmBtn.setText("取消报名");
                break;
            case 101:
                stateTv.setText("驳回");
                confirmBtn.setText("重新报名");
                rejectLayout.setVisibility(View.VISIBLE);
                // States 101, 103 and 106 each add a toolbar delete button that opens the same
                // delete confirmation. Only the button id differs.
                toolbar.addRightImageButton(R.drawable.icon_clear, 102).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteConfirmDialog();
                    }
                });
                break;
            case 102:
                // For example, state 102 with page 102 shows "已培训" and a "点评" button. State 102
                // with page 0 shows "培训中" and no bottom bar.
                if (page == 102) {
                    stateTv.setText("已培训");
                    confirmBtn.setText("点评");
                } else {
                    stateTv.setText("培训中");
                    bottomLayout.setVisibility(View.GONE);
                }
                break;
            case 103:
                stateTv.setText("已完成");
                bottomLayout.setVisibility(View.GONE);
                toolbar.addRightImageButton(R.drawable.icon_clear, 103).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteConfirmDialog();
                    }
                });
                break;
            case 104:
                stateTv.setText("退学审核中");
                confirmBtn.setText("取消退学");
                // Set visible explicitly so the "取消退学" button shows for this state.
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 106:
                stateTv.setText("退学成功");
                confirmBtn.setText("再次报名");
                toolbar.addRightImageButton(R.drawable.icon_clear, 102).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteConfirmDialog();
                    }
                });
                break;
            case 107:
                stateTv.setText("退学失败");
                confirmBtn.setText("退学");
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves seven views; each case below must break so that clicks do not fall
     * through to the next view's action.
     */
    @OnClick({R.id.phone_iv, R.id.venue_tv, R.id.confirm_btn, R.id.cope_tv, R.id.course_info_layout, R.id.navigation_iv, R.id.drop_out_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_iv:
                if (infoBean == null) break;
                SystemUtils.diallPhone(activity, infoBean.getVenueTel());
                break;
            // These branches call infoBean getters without a null check, so they depend on getData
            // having already stored the reply.
            case R.id.confirm_btn:
                switch (state) {
                    case 1:
                        // Shows the course title and "start至end" dates. Passing true routes the
                        // dialog's confirm button to cancelApply.
                        showConfirmDialog(infoBean.getTitle(), infoBean.getStrTrainStartTime() + "至" + infoBean.getStrTrainEndTime(), true);
                        break;
                    case 100:
                        //判读按钮类型
                        String btnText = ((TextView) view).getText().toString();
                        // getData set "删除" when the training end time has passed and "签到"
                        // otherwise. An expired order therefore gets deletion, and an active one
                        // gets a camera scan for sign-in.
                        if ("删除".equals(btnText)) {
                            showDeleteConfirmDialog();
                        } else {
                            // The scanner opens only if the camera permission is granted, with the
                            // order and course ids as extras. A refusal shows "未授权", and onError
                            // is left empty, so a failed request shows nothing.
                            getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                                @Override
                                public void onError(ApiException e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    if (aBoolean) {
                                        Router.newIntent(activity)
                                                .putString("orderId",infoBean.getId())
                                                .putString("courseId", infoBean.getCourseId())
                                                .to(ActivityScanerCode.class).launch();
                                    } else {
                                        showToast("未授权");
                                    }
                                }
                            });
                        }
                        break;
                    case 101:
                        // Both a rejected order here and a withdrawn one (106) send the user to
                        // the course details page to register again.
                        Router.newIntent(activity).putString("id", infoBean.getCourseId()).to(TrainingDetailsActivity.class).launch();
                        break;
                    case 102:
                        // The same extras as the 评价 button of the course list: a null teacher
                        // list throws, the catch then only logs it, and no review screen opens.
                        try {
                            Router.newIntent(activity)
                                    .putString("id", infoBean.getCourseId())
                                    .putString("orderId", id)
                                    .putInt("type", 17)
                                    .putInt("childType", 18)
                                    .putParcelableArrayList("teacher", new ArrayList<>(infoBean.getTeachers()))
                                    .to(CourseEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 104:
                        // Same dialog as state 1, but false routes confirm to cancelDropOutApply,
                        // which also needs the course id.
                        showConfirmDialog(infoBean.getTitle(), infoBean.getStrTrainStartTime() + "至" + infoBean.getStrTrainEndTime(), false);
                        break;
                    case 106:
                        Router.newIntent(activity).putString("id", infoBean.getCourseId()).to(TrainingDetailsActivity.class).launch();
                        break;
                    case 107:
                        // A failed withdrawal retries through the same request screen and extras
                        // as drop_out_btn.
                        Router.newIntent(activity).putString("orderId", id).putInt("type", 17).to(DropOutApplyActivity.class).launch();
                        break;
                    default:
                        break;
                }
                break;

            case R.id.cope_tv:
                if (infoBean == null) break;
                // Copies the order number as plain text with a fixed label and confirms with a
                // toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", infoBean.getOrdernNum());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
                break;

            case R.id.course_info_layout:
                if (infoBean == null) break;
                Router.newIntent(activity).putString("id", infoBean.getCourseId()).to(TrainingDetailsActivity.class).launch();
                break;
            case R.id.navigation_iv:
                if (infoBean == null) break;
                // The venue coordinates from the reply are handed to a dialog for choosing a
                // navigation route.
                double longitude = infoBean.getLongitude();
                double latitude = infoBean.getLatitude();
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, latitude);
                break;
            case R.id.drop_out_btn:
                // Unlike the other actions, this one needs only the intent's order id, so it works
                // even before infoBean arrives.
                Router.newIntent(activity).putString("orderId", id).putInt("type", 17).to(DropOutApplyActivity.class).launch();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The request body is a JSON object holding only the order id. A JSONException is just
        // printed, and the request is still sent.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrAppAdmin-getSignupInfo")
                .upJson(request.toString())
                .execute(MyCourseInfoBean.class)
                .subscribe(new ProgressSubscriber<MyCourseInfoBean>(activity) {
                    @Override
                    public void onSuccess(MyCourseInfoBean bean) {
                        // A null reply leaves every view as initData set it, and infoBean stays
                        // null.
                        if (bean != null) {
                            infoBean = bean;
                            if (state == 106) {
                                // For a withdrawn order, a second line "退学时间：" is added with no
                                // value after it.
                                applyTimeTv.setText("报名时间：" + bean.getStrCreateTime() + "\n退学时间：");
                            } else if (state == 100) {
                                applyTimeTv.setText("报名时间：" + bean.getStrCreateTime());
                                String trainEndTime = infoBean.getTrainEndTime();
                                // An order in state 100 whose training end time RxTimeUtils
                                // reports as passed is shown as "失效", with a "删除" button.
                                // Otherwise it shows "待培训", a "签到" button and the drop-out button.
                                boolean overdue = RxTimeUtils.isOverdue(trainEndTime);
                                if (overdue){
                                    stateTv.setText("失效");
                                    confirmBtn.setText("删除");
                                }else {
                                    stateTv.setText("待培训");
                                    confirmBtn.setText("签到");
                                    dropOutBtn.setVisibility(View.VISIBLE);
                                }
                            }else {
                                applyTimeTv.setText("报名时间：" + bean.getStrCreateTime());
                            }
                            orderNumberTv.setText("订单编号：" + bean.getOrdernNum());
                            courseNameTv.setText(bean.getTitle());
                            periodsTv.setText(bean.getPlanPeriod() + "期");
                            timeTv.setText(bean.getStrTrainStartTime() + "-" + bean.getStrTrainEndTime());
                            locationTv.setText(bean.getAddress());
                            GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
                            venueTv.setText(bean.getVenue());
                            venueLocationTv.setText(bean.getVenueAddress());
                            causeTv.setText(bean.getApprovalComments());
                            // Entry 0 is always shown as the student. A list of one means the
                            // student's own ID card is shown; a longer list treats entry 1 as the
                            // guardian.
                            List<MyCourseInfoBean.StudentInfosBean> studentInfos = bean.getStudentInfos();
                            if (studentInfos != null) {
                                int size = studentInfos.size();
                                MyCourseInfoBean.StudentInfosBean studentInfosBean = studentInfos.get(0);
                                studentNameTv.setText("姓名：" + studentInfosBean.getName());
                                studentSexTv.setText("性别：" + (studentInfosBean.getSex() == 1 ? "男" : "女"));
                                studentBirthdayTv.setText("出生日期：" + studentInfosBean.getStrBirthday());
                                studentAreaTv.setText("所在区域：" + studentInfosBean.getAddress());
                                studentTelTv.setText("联系电话：" + studentInfosBean.getTel());
                                // An empty or null remark hides the remark line instead of showing
                                // a bare "备注：".
                                if (!TextUtils.isEmpty(studentInfosBean.getRemarks())) {
                                    studentMarkTv.setText("备注：" + studentInfosBean.getRemarks());
                                } else {
                                    studentMarkTv.setVisibility(View.GONE);
                                }
                                GlideImageLoader.getInstance().displayImage(activity, studentInfosBean.getPhoto(), studentPicture);
                                // Example: one entry hides the guardian card and shows the
                                // student's ID number and both card images. Two entries hide the
                                // student ID text and fill the guardian card from entry 1.
                                if (size == 1) {
                                    guardianLayout.setVisibility(View.GONE);
                                    studentIdcardLayout.setVisibility(View.VISIBLE);
                                    studentIdcardTv.setText(studentInfosBean.getIdCardNo());
                                    GlideImageLoader.getInstance().displayImage(activity, studentInfosBean.getIdCardFrontUrl(), studentFrontImg);
                                    GlideImageLoader.getInstance().displayImage(activity, studentInfosBean.getIdCardBackUrl(), studentReverseImg);
                                } else {
                                    studentIdcardTv.setVisibility(View.GONE);
                                    MyCourseInfoBean.StudentInfosBean guardianInfosBean = studentInfos.get(1);
                                    guardianNameTv.setText("姓名：" + guardianInfosBean.getName());
                                    guardianOccupationTv.setText("职业：" + guardianInfosBean.getProfession());
                                    guardianIdcardTv.setText("身份证：" + guardianInfosBean.getIdCardNo());
                                    guardianAreaTv.setText("所在区域：" + guardianInfosBean.getAddress());
                                    guardianTelTv.setText("联系电话：" + guardianInfosBean.getTel());
                                    guardianMarkTv.setText("备注：" + guardianInfosBean.getRemarks());
                                    GlideImageLoader.getInstance().displayImage(activity, guardianInfosBean.getIdCardFrontUrl(), guardianFrontImg);
                                    GlideImageLoader.getInstance().displayImage(activity, guardianInfosBean.getIdCardBackUrl(), guardianReverseImg);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * MyCourseView callback after a cancellation. It offers the success dialog, and every button
     * of that dialog finishes this screen.
     */
    @Override
    public void cancelApplyResult() {
        showCancelSuccessDialog();
    }

    @Override
    public void deleteOrder() {
        finish();
    }

    /**
     * Part of MyCourseView but unused on this detail screen, so it is left empty.
     */
    @Override
    public void loadListData(MyCourseBean bean) {

    }

    /**
     * Shared by the three toolbar delete buttons and by an expired state 100 order. Only the
     * confirm button sends the delete request with the order id; back and close just dismiss.
     */
    private void showDeleteConfirmDialog() {
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除此订单");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                getP().deleteOrder(activity, id);
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    /**
     * The name and time are joined with a newline as the dialog message. isApply chooses between
     * cancelling a registration (state 1) and cancelling a withdrawal request (state 104).
     */
    private void showConfirmDialog(String name, String time, boolean isApply) {
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_course_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.msg_tv, name + "\n" + time);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();

            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                if (isApply) {
                    getP().cancelApply(activity, id);
                } else {
                    getP().cancelDropOutApply(activity, id, infoBean.getCourseId());
                }

            }
        });
        confrimDialog.show();
    }

    /**
     * Shown after a registration is cancelled. Back also opens the course's details page, through
     * infoBean, before finishing, while confirm and close only finish.
     */
    private void showCancelSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(activity).putString("id", infoBean.getCourseId()).to(TrainingDetailsActivity.class).launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

    /**
     * Shown when the bus delivers an IntEvent with index 1. Both of its buttons close the dialog
     * and finish this screen.
     */
    private void showSignSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

    /**
     * Shown for an IntEvent with any index other than 1. It finishes the screen just as the
     * success dialog does.
     */
    private void showSignErrorDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_signin_error);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }
    private void intProvider() {
        // Listens for IntEvent on the shared bus. It picks the success or error dialog from the
        // event's index, then unregisters this activity from the bus.
        intDisposable = BusProvider.getBus()
                .toObserverable(IntEvent.class)
                .subscribe(intEvent -> {
                    if (intEvent.getIndex()==1){
                        showSignSuccessDialog();
                    }else {
                        showSignErrorDialog();
                    }
                    BusProvider.getBus().unregister(MyCourseInfoActivity.this);
                });
    }

    @Override
    protected void onDestroy() {
        // Null only if intProvider never ran. Disposing stops events from opening dialogs on a
        // destroyed activity.
        if (intDisposable != null) {
            intDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Creates the presenter that the dialogs reach through getP() for cancelApply,
     * cancelDropOutApply and deleteOrder.
     */
    @Override
    public MyCoursePresent newP() {
        return new MyCoursePresent();
    }

    /**
     * Reports that this screen uses the event bus, which matches the IntEvent subscription and
     * unregister call in intProvider.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}
