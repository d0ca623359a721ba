/*
 * Adds a new reminder or edits a stored one, and writes it both to the system calendar and to the
 * local database. start opens an empty form; startEdit passes only the record id, and initView
 * reloads the Remind from the database so setOthers can fill the form in edit mode. The user picks
 * a type, a top flag and start and end times; submit checks them in order and copies the form into
 * remind. The save then runs through the calendar permission check, a confirm dialog and a
 * full-screen ad, removes the previous calendar event when editing, adds the new one, and only on
 * success stores the record, posts a RemindEvent and closes.
 */
package com.ralrelix.calendar.activity.remind;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.currency.EmptyUtil;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.databinding.CalendarActivityRemindEditBinding;
import com.ralrelix.calendar.dialog.ConfimDialog;
import com.ralrelix.calendar.dialog.DateWithTimeDialog;
import com.ralrelix.calendar.dialog.TypeDialog;
import com.ralrelix.calendar.event.RemindEvent;
import com.ralrelix.calendar.storage.db.DBManager;
import com.ralrelix.calendar.storage.db.greendao.RemindDao;
import com.ralrelix.calendar.utils.CalendarReminderUtils;
import com.ralrelix.calendar.utils.DBUtil;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 添加、编辑提醒界面
 */
public class RemindEditActivity extends BaseActivity<CalendarActivityRemindEditBinding> {
    /**
     * Null means add mode; set by initView when the id matches a record, or created in submit.
     */
    Remind remind;
    /**
     * Saved as topStatus 1 when set and 0 when not.
     */
    boolean isTop;// 是否置顶
    /**
     * Start and end come from the picker or the loaded record; both stay 0 until then.
     */
    long startTime;
    long endTime;
    /**
     * Captured in setData so the save can delete the event made for the previous title and start
     * time before adding the new one; empty in add mode, which skips the delete.
     */
    String oldTitle;//原有标题，编辑用
    Long oldStartTime;

    @Override
    protected CalendarActivityRemindEditBinding getViewBinding() {
        return CalendarActivityRemindEditBinding.inflate(getLayoutInflater());
    }
    public static void start(Context context){
        Intent intent = new Intent(context, RemindEditActivity.class);
        context.startActivity(intent);
    }
    public static void startEdit(Context context, Remind remind){
        Intent intent = new Intent(context, RemindEditActivity.class);
        // Only the id travels; the form is filled from the database copy, not the caller's object.
        intent.putExtra("id",remind.getId());
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The default marks a missing extra, which means add mode.
        long id = getIntent().getLongExtra("id",9999999L);
        if (id!=9999999L){
            // When no record has this id, remind stays null and the screen behaves as add.
            List<Remind> reminds = DBManager.get().getRemindDao().queryBuilder().where(RemindDao.Properties.Id.eq(id)).list();
            if (!Utils.isEmptyList(reminds))
                remind = reminds.get(0);
        }
    }

    @Override
    public void setListener() {
        binding.includeTitle.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvType.setOnClickListener(v -> {//选择类型
            TypeDialog typeDialog = new TypeDialog(this, Utils.getText(binding.tvType));
            typeDialog.setOnTypeSelectListener((index, type) -> {
                binding.tvType.setText(type);
            });
            typeDialog.show();
        });

        // Flips the flag and swaps the icon: calendar_bg_49 when on, calendar_bg_48 when off.
        binding.ivTop.setOnClickListener(v -> {
            isTop = !isTop;
            binding.ivTop.setImageResource(isTop ? R.drawable.calendar_bg_49 : R.drawable.calendar_bg_48);
        });

        binding.llTimeStart.setOnClickListener(v -> {
            selectDate(true);
        });

        binding.llTimeEnd.setOnClickListener(v -> {
            selectDate(false);
        });

        binding.ivSubmit.setOnClickListener(v -> {
            submit();
        });
    }

    @Override
    public void setOthers() {
        if (remind==null){
            binding.includeTitle.tvTitle.setText("添加提醒");
            // isTop is still false here, so add mode starts with the off icon.
            binding.ivTop.setImageResource(isTop ? R.drawable.calendar_bg_49 : R.drawable.calendar_bg_48);
        }else {
            binding.includeTitle.tvTitle.setText("编辑提醒");
            setData();
        }
    }

    private void setData(){
        if (remind==null){
            return;
        }
        oldTitle = remind.getTitle();
        oldStartTime = remind.getStartTime();
        binding.etTitle.setText(remind.getTitle());
        binding.tvTimeStart.setText(remind.getStartTimeText());
        startTime = remind.getStartTime();
        binding.tvTimeEnd.setText(remind.getEndTimeText());
        endTime = remind.getEndTime();
        binding.tvType.setText(remind.getType());

        binding.etContent.setText(remind.getContent());

        // Only topStatus 1 counts as on; any other value shows off.
        isTop = remind.getTopStatus()==1;
        binding.ivTop.setImageResource(isTop ? R.drawable.calendar_bg_49 : R.drawable.calendar_bg_48);
    }

    /**
     * @param isStart 是否开始时间，false 为结束时间
     */
    private void selectDate(boolean isStart) {
        DateWithTimeDialog.Builder builder = new DateWithTimeDialog.Builder(this);
        builder.setShowTitle(false);
        builder.setOnlyDate(false);
        builder.setOnDateSelectedListener(date -> {
            // No separators are added, so the shown text is exactly the picker pieces 0 to 4, with
            // one space before piece 3.
            String selectedDate = date[0] + date[1] + date[2] + " " + date[3] + date[4];
            if (isStart) {
                binding.tvTimeStart.setText(selectedDate);
                // Index 6 holds the picked moment as seconds text; parseLong throws if it is not a
                // number.
                startTime = Long.parseLong(date[6]);
            } else {
                binding.tvTimeEnd.setText(selectedDate);
                endTime = Long.parseLong(date[6]);
            }
        });
        builder.create().show();
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in order (title, start chosen, start in the future, end after start) and the
        // first that fails shows its toast and stops.
        if (EmptyUtil.isEmpty(binding.etTitle)) {
            toastMsg("请输入标题");
            return;
        }
        if (EmptyUtil.isEmpty(binding.tvTimeStart)) {
            toastMsg("请选择开始日期");
            return;
        }
        // DateUtils.getTime() is compared directly with startTime, so both must be on the same
        // scale.
        if (DateUtils.getTime() > startTime) {
            toastMsg("请设置一个未来时间");
            return;
        }
        // If no end is picked in add mode, endTime is 0, so 0 <= startTime and the save is
        // refused.
        if (endTime <= startTime) {
            toastMsg("结束时间必须晚于开始时间");
            return;
        }
        // In edit mode the loaded object, with its id, is updated in place.
        if (remind==null)
            remind = new Remind();

        remind.setTitle(Utils.getText(binding.etTitle));
        remind.setStartTimeText(Utils.getText(binding.tvTimeStart));
        remind.setStartTime(startTime);
        remind.setEndTimeText(Utils.getText(binding.tvTimeEnd));
        remind.setEndTime(endTime);
        remind.setType(Utils.getText(binding.tvType));
        remind.setContent(Utils.getText(binding.etContent));
        remind.setTopStatus(isTop ? 1 : 0);
        addCalendar();
    }

    /**
     * 检查权限
     */
    private void addCalendar() {
        // manager comes from the base activity; both read and write calendar access are needed.
        if (manager.checkPermission(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})) {
            addCalendarNext();
        } else {
            new PromptThemeDialog(this, "该操作需要日历权限，请同意授权", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    // After a grant the save carries on; a refusal shows the manager's own dialog
                    // instead.
                    manager.workwithPermission(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            addCalendarNext();
                        }

                        @Override
                        public void requestFailed() {
                            manager.showDialog();
                        }
                    });
                }

                // Closing the prompt drops the save and leaves the form as it was.
                @Override
                public void onClose() {
                }
            }).show();
        }
    }

    private void addCalendarNext() {
        // Text is "确认" plus the screen title, for example "确认编辑提醒".
        ConfimDialog confimDialog = new ConfimDialog(RemindEditActivity.this, "确认" + binding.includeTitle.tvTitle.getText());
        confimDialog.setOnConfimListener(new ConfimDialog.OnConfimListener() {
            @Override
            public void confim() {
                // All writes wait for the ad's success callback.
                new Ad_Screen_Utils(RemindEditActivity.this, true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean done) {
                        if (!TextUtils.isEmpty(oldTitle))
                            CalendarReminderUtils.deleteCalendarEvent(RemindEditActivity.this,oldTitle,oldStartTime);

                        // The database save, event and finish happen only when the calendar insert
                        // reports true; otherwise a toast appears and the screen stays open.
                        if (CalendarReminderUtils.addCalendarEvent(RemindEditActivity.this,
                                remind.getTitle(), remind.getContent(),
                                remind.getStartTime(),
                                remind.getEndTime())) {
                            DBUtil.remindAdd(remind);
                            // Tells subscribers of RemindEvent about the saved reminder.
                            EventBus.getDefault().post(new RemindEvent(remind));
                            finish();
                        } else {
                            toastMsg("创建日程失败");
                        }
                    }
                });
            }
        });
        confimDialog.show();
    }
}
