/*
 * Walks the 培训 screens: the training home and its course, teacher and notice lists, applying for a
 * course with a picked picture and a date, and then withdrawing from, evaluating, cancelling or
 * deleting entries under 我的课程. Screens are opened from the intents the previous screen recorded.
 * started skips past unrelated starts until the wanted class appears, and rowShowing finds list
 * rows by their text. Clicks go through tap, which idles the main looper first. dialog waits for
 * the next real answer dialog, ignoring the loading one and any dialogs passed in, so steps that
 * raise one dialog after another can follow the chain.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.elveza.app.ui.activity.community.CommunityDetailsActivity;
import com.elveza.app.ui.activity.training.CourseListActivity;
import com.elveza.app.ui.activity.training.CourseSearchActivity;
import com.elveza.app.ui.activity.training.RecruitMessageDetailsActivity;
import com.elveza.app.ui.activity.training.RecruitMessageListActivity;
import com.elveza.app.ui.activity.training.TeacherDetailsActivity;
import com.elveza.app.ui.activity.training.TeacherListActivity;
import com.elveza.app.ui.activity.training.TrainMainActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;

import com.elveza.app.ui.activity.training.TrainingApplyActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.training.AddGuardianActivity;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.activity.user.MyCourseActivity;
import com.elveza.app.ui.activity.user.MyCourseInfoActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

/** Training (培训): the training home, courses, teachers, notices, applying, my courses (on a tall screen, so lists show every row). */
@Config(qualifiers = "h1600dp")
public class TrainingTest extends AppTest {

    /** The intent that the home menu's /pxyz entry (MenueAdapter) builds. */
    private static Intent trainMenu() {
        // The intent carries only the title extra, so it starts the training home exactly as the
        // menu entry does.
        return new Intent(RuntimeEnvironment.getApplication(), TrainMainActivity.class).putExtra("title", "培训");
    }

    /** Clicks the list row (a RecyclerView's child) that shows the text, once it is there. */
    private static void clickRow(Activity activity, String text) throws Exception {
        // waitFor returns the row once it appears, so the click happens only after the list has
        // loaded.
        waitFor(() -> rowShowing(activity.getWindow().getDecorView(), text)).performClick();
    }

    private static View rowShowing(View view, String text) {
        // A row is a direct child of a RecyclerView whose text contains the target. This check
        // comes before descending, so the whole row is returned rather than a TextView inside it.
        if (view.getParent() instanceof RecyclerView && text(view).contains(text)) {
            return view;
        }
        // Only visible groups are searched, so rows on hidden views are skipped. The first match
        // in depth-first order wins.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen that the activity starts next, checking which one it is. */
    private static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
        return open(started(from, type));
    }

    /** The intent for the given screen that the activity starts, past the permission requests that come first. */
    private static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        return waitFor(() -> {
            // Each poll takes the next recorded start. Starts of other screens are consumed and
            // dropped until one for the wanted class turns up; intents without a component are
            // skipped the same way.
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
    }

    @Test
    public void trainingHomeShowsCoursesAndOpensTheirDetails() throws Exception {
        TrainMainActivity main = open(trainMenu());
        waitFor(() -> text(main).contains("少儿国画启蒙班"));
        assertTrue(text(main).contains("2030年春季少儿培训班招生公告"));
        clickRow(main, "少儿国画启蒙班");
        TrainingDetailsActivity details = next(main, TrainingDetailsActivity.class);
        waitFor(() -> text(details).contains("剩余名额：12人"));
        assertTrue(text(details).contains("培训教师：陈静"));

        tap(main, R.id.course_more);
        CourseListActivity courses = next(main, CourseListActivity.class);
        waitFor(() -> text(courses).contains("少儿国画启蒙班"));

        courses.findViewById(102).performClick();   // search
        CourseSearchActivity search = next(courses, CourseSearchActivity.class);
        search.searchContent.setText("书法");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clickRow(search, "少儿书法公益课");
        // The search result opens CommunityDetailsActivity, and the course's id travels as the
        // "id" extra.
        assertEquals("70802", started(search, CommunityDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void teachersAndTheirCourses() throws Exception {
        TrainMainActivity main = open(trainMenu());
        waitFor(() -> text(main).contains("周武"));
        tap(main, R.id.teacher_more);
        TeacherListActivity teachers = next(main, TeacherListActivity.class);
        clickRow(teachers, "陈静");
        TeacherDetailsActivity teacher = next(teachers, TeacherDetailsActivity.class);
        waitFor(() -> text(teacher).contains("学历：本科"));
        assertTrue(text(teacher).contains("少儿国画启蒙班"));   // the 课程 tab
    }

    @Test
    public void enrolmentNotices() throws Exception {
        TrainMainActivity main = open(trainMenu());
        waitFor(() -> text(main).contains("师资力量"));
        tap(main, R.id.notice_more);
        RecruitMessageListActivity notices = next(main, RecruitMessageListActivity.class);
        clickRow(notices, "成人太极拳研修班招生简章");
        RecruitMessageDetailsActivity notice = next(notices, RecruitMessageDetailsActivity.class);
        waitFor(() -> text(notice).contains("来自 章贡区文化馆"));
    }

    /** The course's details as the course list opens them. */
    private static TrainingDetailsActivity course(String id) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), TrainingDetailsActivity.class).putExtra("id", id));
    }

    /** Picks a picture for the form: the picker that the click starts answers with one image file. */
    private static void pick(Activity form, int view) throws Exception {
        tap(form, view);
        Intent picker = started(form, ImageGridActivity.class);
        // A small file is written so the form gets a real path to read.
        File file = File.createTempFile("picked", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The answer carries ImagePicker's result code and a one-item list under
        // EXTRA_RESULT_ITEMS.
        shadowOf(form).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The wait ends once no dialog, such as a loading one, is still showing after the picture
        // is handled.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the view once the main looper has run (ButterKnife's click handler takes one click a frame). */
    private static void tap(Activity activity, int view) {
        tap(activity.getWindow().getDecorView().findViewById(view));
    }

    private static void tap(Dialog dialog, int view) {
        tap(dialog.getWindow().getDecorView().findViewById(view));
    }

    private static void tap(View view) {
        // assertTrue fails when the view has no click listener, because performClick then returns
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** The 全部 page of 我的课程: the page beside it is laid out too, with rows of its own. */
    private static View allCourses(MyCourseActivity mine) {
        // The field allFragment is read by reflection, because the page beside it has rows too and
        // a search of the whole window could match them.
        return ((Fragment) ReflectionHelpers.getField(mine, "allFragment")).getView();
    }

    /** The dialog that an answer of the server brings up (the loading one gone), other than those given. */
    private static Dialog dialog(Dialog... not) throws Exception {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Skipping the dialogs passed in lets a second call wait for the dialog that follows
            // an earlier one, as the cancel steps need.
            return d != null && d.isShowing() && !(d instanceof RxDialogLoading) && !Arrays.asList(not).contains(d) ? d : null;
        });
    }

    private static void type(Activity activity, int view, String text) {
        ((EditText) activity.findViewById(view)).setText(text);
    }

    /** 立即报名 on the course's details, the agreement ticked and accepted: the application form. */
    private static TrainingApplyActivity applyFor(TrainingDetailsActivity details) throws Exception {
        tap(details, R.id.apply_tv);
        // The agreement dialog is read straight after the tap, without waiting, and must already
        // be the latest dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(click(agreement.getWindow().getDecorView(), "确定"));
        return next(details, TrainingApplyActivity.class);
    }

    /** The student's name, birthday (of the year given), picture, area, address and phone. */
    private static void fillIn(TrainingApplyActivity form, int born) throws Exception {
        type(form, R.id.name_et, "测试用户");
        tap(form, R.id.birthday_layout);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (born, 0, 1) is 1 January of that year: 1990 gives an adult
        // student, while 2015 gives a child.
        birthday.updateDate(born, 0, 1);
        birthday.getButton(Dialog.BUTTON_POSITIVE).performClick();
        pick(form, R.id.show_head_img);
        tap(form, R.id.area_layout);
        // The first entry of the area list is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(form, R.id.address_et, "红旗大道1号");
        type(form, R.id.select_phone_tv, "13800000001");
    }

    @Test
    public void applyingStoresTheApplicationThatMyCoursesShow() throws Exception {
        logIn("test");
        TrainingDetailsActivity details = course("30002");
        // Course 30002 has one place left, so once the application is stored its details show 已招满.
        waitFor(() -> text(details).contains("剩余名额：1人"));
        TrainingApplyActivity form = applyFor(details);
        tap(form, R.id.btn_confirm);
        // An empty form is refused at its first field, the name.
        assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());
        fillIn(form, 1990);
        pick(form, R.id.front_img);
        pick(form, R.id.reverse_img);
        // Worked example: 36070219900101123 has 17 digits, so it is refused; the next value has 18
        // digits and passes.
        type(form, R.id.idnumber_et, "36070219900101123");
        tap(form, R.id.btn_confirm);
        assertEquals("请输入18位正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.idnumber_et, "360702199001011234");
        tap(form, R.id.btn_confirm);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("测试用户"));
        // confirm in the review dialog, which lists the entered name, submits the application.
        tap(confirm, R.id.confirm);
        Dialog success = dialog();
        assertTrue(text(success.getWindow().getDecorView()).contains("提交成功"));
        tap(success, R.id.back);
        // The success dialog's back button opens MyCourseActivity, where the new entry shows as
        // 待审核.
        MyCourseActivity mine = next(form, MyCourseActivity.class);
        waitFor(() -> text(mine).contains("成人太极拳研修班 | 待审核"));

        TrainingDetailsActivity again = course("30002");
        waitFor(() -> text(again).contains("已招满"));
    }

    /** 我的 → 我的课程 (PersonFragment opens it with a plain intent). */
    private static MyCourseActivity myCourses() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class));
    }

    @Test
    public void withdrawingFromACourseChangesItsState() throws Exception {
        logIn("test");
        MyCourseActivity mine = myCourses();
        clickRow(mine, "少儿国画启蒙班 | 待培训");
        MyCourseInfoActivity info = next(mine, MyCourseInfoActivity.class);
        waitFor(() -> text(info).contains("订单编号：PX2019040100001"));
        assertTrue(text(info).contains("待培训"));
        tap(info, R.id.drop_out_btn);
        DropOutApplyActivity dropOut = next(info, DropOutApplyActivity.class);
        // The first tap without a reason is refused with a toast.
        tap(dropOut, 102);
        assertEquals("请填写退学申请理由", ShadowToast.getTextOfLatestToast());
        type(dropOut, R.id.reason_et, "时间冲突");
        tap(dropOut, 102);
        // The submitted withdrawal changes the course's state to 审核中 in a freshly opened list.
        assertTrue(text(dialog().getWindow().getDecorView()).contains("申请已提交，请等待审核"));
        MyCourseActivity again = myCourses();
        waitFor(() -> text(again).contains("少儿国画启蒙班 | 审核中"));
    }

    @Test
    public void evaluatingAFinishedCourse() throws Exception {
        logIn("test");
        MyCourseActivity mine = myCourses();
        clickRow(mine, "古筝入门班（春季） | 已培训");
        MyCourseInfoActivity info = next(mine, MyCourseInfoActivity.class);
        waitFor(() -> text(info).contains("订单编号：PX2019020100002"));
        tap(info, R.id.confirm_btn);
        CourseEvaluateActivity evaluate = next(info, CourseEvaluateActivity.class);
        // The evaluation screen also lists the course's teacher.
        assertTrue(text(evaluate).contains("陈静"));   // the course's teacher to evaluate too
        ((EditText) evaluate.findViewById(R.id.edit_tv)).setText("老师讲得很好");
        tap(evaluate, 103);
        assertTrue(text(dialog().getWindow().getDecorView()).contains("确定"));
        MyCourseActivity again = myCourses();
        waitFor(() -> text(again).contains("古筝入门班（春季） | 完成"));
    }

    @Test
    public void aChildAppliesWithAGuardian() throws Exception {
        logIn("test");
        TrainingDetailsActivity details = course("30001");
        waitFor(() -> text(details).contains("剩余名额："));
        TrainingApplyActivity form = applyFor(details);
        // A 2015 birthday makes the student a child, so confirming opens AddGuardianActivity
        // instead of the review dialog.
        fillIn(form, 2015);
        tap(form, R.id.btn_confirm);
        AddGuardianActivity guardian = next(form, AddGuardianActivity.class);
        tap(guardian, R.id.btn_confirm);
        assertEquals("请输入监护人姓名", ShadowToast.getTextOfLatestToast());
        type(guardian, R.id.name_et, "张伟");
        type(guardian, R.id.idnumber_et, "360702198001011234");
        pick(guardian, R.id.front_img);
        pick(guardian, R.id.reverse_img);
        tap(guardian, R.id.area_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(guardian, R.id.address_et, "红旗大道1号");
        type(guardian, R.id.select_phone_tv, "13800000009");
        tap(guardian, R.id.btn_confirm);
        // Finishing the guardian form opens MainActivity with "Tab" 4, the person tab.
        assertEquals(4, started(guardian, MainActivity.class).getIntExtra("Tab", 0));

        MyCourseActivity mine = myCourses();
        clickRow(mine, "少儿国画启蒙班 | 待审核");
        MyCourseInfoActivity info = next(mine, MyCourseInfoActivity.class);
        // The stored application carries the guardian, whose name shows in its details.
        waitFor(() -> text(info).contains("姓名：张伟"));
    }

    @Test
    public void applyingNeedsALoginTheAgreementAndPlacesLeft() throws Exception {
        TrainingDetailsActivity details = course("30001");
        waitFor(() -> text(details).contains("剩余名额："));
        tap(details, R.id.apply_tv);
        // Without a login, applying shows the login prompt.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您未登录或登录超时!"));

        logIn("test");
        TrainingDetailsActivity again = course("30001");
        waitFor(() -> text(again).contains("剩余名额："));
        tap(again, R.id.apply_tv);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Accepting without ticking the agreement is refused with a toast.
        assertEquals("请勾选阅读并同意", ShadowToast.getTextOfLatestToast());

        TrainingDetailsActivity full = course("30003");
        waitFor(() -> text(full).contains("已招满"));
        // A full course shows 已招满, and its apply button is disabled.
        assertTrue(!full.findViewById(R.id.apply_tv).isEnabled());
    }

    @Test
    public void cancellingThenDeletingAnApplication() throws Exception {
        logIn("test");
        MyCourseActivity mine = myCourses();
        View pending = waitFor(() -> rowShowing(allCourses(mine), "少儿书法班 | 待审核"));
        // left_btn is 取消报名 on a pending row, but 删除 on a 失效 row.
        tap(pending.findViewById(R.id.left_btn));   // 取消报名
        Dialog ask = dialog();
        tap(ask, R.id.confirm);
        tap(dialog(ask), R.id.confirm);   // 取消成功: 确定, which asks for the list again
        settle();   // an answer that comes in later binds the rows to other sign-ups
        // The cancelled entry now shows as 失效 on the all page.
        waitFor(() -> text(allCourses(mine)).contains("少儿书法班 | 失效"));
        tap(rowShowing(allCourses(mine), "少儿书法班 | 失效").findViewById(R.id.left_btn));   // 删除
        tap(dialog(), R.id.confirm);
        settle();
        MyCourseActivity again = myCourses();
        waitFor(() -> text(again).contains("少儿国画启蒙班"));
        // Once deleted, the entry no longer appears in a freshly opened list, while other courses
        // still load.
        assertTrue(!text(again).contains("少儿书法班"));
    }
}
