/*
 * Creates a new countdown event or edits an existing one, and mirrors it as an entry in the system
 * calendar. initView loads a record by the "id" extra. setOthers either fills the form from that
 * record or starts a fresh one, and the date picker writes the chosen timestamp straight into it.
 * save checks the form and copies the text fields into the record. addCalendar then makes sure
 * calendar permission is granted and asks the user to confirm. On confirm, the previous calendar
 * entry is deleted when editing and a new one is added; only if that add succeeds is the record
 * stored and the screen closed with RESULT_OK.
 */
package com.ralrelix.calendar.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.bean.CountDownDay;
import com.ralrelix.calendar.databinding.CalendarActivityCountDownCreateBinding;
import com.ralrelix.calendar.dialog.ConfimDialog;
import com.ralrelix.calendar.dialog.DateWithTimeDialog;
import com.ralrelix.calendar.dialog.TypeDialog;
import com.ralrelix.calendar.storage.db.DBManager;
import com.ralrelix.calendar.utils.CalendarReminderUtils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.List;

public class CountDownCreatActivity extends BaseActivity<CalendarActivityCountDownCreateBinding> {

    /**
     * The record being created or edited. It stays null when no stored row matched the id, until
     * setOthers assigns a new empty one, and the click handlers dereference it.
     */
    CountDownDay countDownDay;
    /**
     * Set only when editing, so a new countdown leaves it null and addCalendarNext then skips
     * deleting a calendar entry.
     */
    String title;//原本的title的
    /**
     * The stored timestamp of the record as loaded, kept with title so the old calendar entry can
     * still be found after the user picks a new date.
     */
    Long startTime;//开始时间

    @Override
    protected CalendarActivityCountDownCreateBinding getViewBinding() {
        return CalendarActivityCountDownCreateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // A default of -1 means the extra is absent, which fails the id >= 0 test and leaves the
        // screen in create mode.
        long id = getIntent().getLongExtra("id", -1);

        if (id >= 0) {
            // The id goes in as a string parameter. An empty result leaves countDownDay null, so
            // an unknown id behaves like creating a new countdown.
            List<CountDownDay> countDownDays = DBManager.get().getCountDownDayDao().queryRaw("where id=?", id + "");
            if (!Utils.isEmptyList(countDownDays)) {
                countDownDay = countDownDays.get(0);
            }
        }
    }

    @Override
    public void setListener() {

        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        binding.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current type label, and the name the user picks is written
                // back into tvType, where save reads it.
                TypeDialog dialog = new TypeDialog(CountDownCreatActivity.this, Utils.getText(binding.tvType));
                dialog.setOnTypeSelectListener((pos, name) -> {
                    binding.tvType.setText(name);
                });

                dialog.show();
            }
        });

    }

    private void save() {
        // The checks run in form order and the first failing one shows its toast and stops, so at
        // most one message appears per tap.
        if (TextUtils.isEmpty(Utils.getText(binding.etTitle))) {
            toastMsg("请输入事件标题");
            return;
        }

        if (TextUtils.isEmpty(Utils.getText(binding.tvDate))) {
            toastMsg("请选择事件时间");
            return;
        }

        // The timestamp is checked again here, so an edited event whose stored time has already
        // passed cannot be saved until a new date is picked.
        if (DateUtils.getTime() > countDownDay.getStartTimeStamp()) {
            toastMsg("请设置一个未来时间");
            return;
        }

        if (TextUtils.isEmpty(Utils.getText(binding.tvType))) {
            toastMsg("请选择事件分类");
            return;
        }

        if (TextUtils.isEmpty(Utils.getText(binding.etContent))) {
            toastMsg("请输入事件内容");
            return;
        }

        countDownDay.setTitle(Utils.getText(binding.etTitle));
        // startTime receives only the display label. The timestamp itself was already stored by
        // selectDate.
        countDownDay.setStartTime(Utils.getText(binding.tvDate));
        countDownDay.setType(Utils.getText(binding.tvType));
        countDownDay.setContent(Utils.getText(binding.etContent));

        // Nothing is written to the database yet; that waits for the confirm dialog and a
        // successful calendar insert.
        addCalendar();

    }

    private void addCalendar() {

        // Both read and write calendar permission must already be held to skip the prompt.
        if (manager.checkPermission(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})) {
            addCalendarNext();
        } else {

            // Without permission an explanation is shown first. Closing it does nothing, so the
            // save is simply abandoned.
            PromptThemeDialog promptThemeDialog = new PromptThemeDialog(CountDownCreatActivity.this, "该操作需要日历权限，请同意授权", new PromptThemeDialog.PromptClickSureListener() {

                @Override
                public void onClose() {

                }

                @Override
                public void onSure() {
                    manager.workwithPermission(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            addCalendarNext();
                        }

                        @Override
                        public void requestFailed() {
                            // A refused request leaves the record unsaved, and the user has to tap
                            // save again.
                            manager.showDialog();
                        }
                    });

                }
            });
            promptThemeDialog.show();


        }


    }

    private void addCalendarNext() {
        // The confirm text reuses the header set in setOthers, so it reads as confirming either
        // the create or the edit.
        ConfimDialog confimDialog = new ConfimDialog(CountDownCreatActivity.this, "确认" + binding.llTitle.tvTitle.getText());
        confimDialog.setOnConfimListener(new ConfimDialog.OnConfimListener() {
            @Override
            public void confim() {

                dismissLoading();
                // The old entry is looked up by the values loaded at startup, not the edited ones.
                // This lets a changed title or date still replace the original entry instead of
                // leaving a duplicate.
                if (!TextUtils.isEmpty(title)) {
                    //删除原有日历
                    CalendarReminderUtils.deleteCalendarEvent(CountDownCreatActivity.this, title, startTime);
                }

                //创建日历
                if (CalendarReminderUtils.addCalendarEvent(CountDownCreatActivity.this, countDownDay.getTitle(), countDownDay.getContent(), countDownDay.getStartTimeStamp(), 0)) {
                    // insertOrReplace overwrites the row when the loaded record already has an id
                    // and inserts a new row otherwise.
                    DBManager.get().getCountDownDayDao().insertOrReplace(countDownDay);
                    toastMsg(binding.llTitle.tvTitle.getText() + "成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastMsg("创建日程失败");
                }
            }
        });
        confimDialog.show();
    }

    private void selectDate() {

        DateWithTimeDialog.Builder builder = new DateWithTimeDialog.Builder(this);
        builder.setOnDateSelectedListener(new DateWithTimeDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String[] timeArray) {
                // Index 6 holds the timestamp in seconds used for comparison and storage. The
                // other parts are joined for the label: date parts 0 to 2, then a space, then time
                // parts 3 and 4.
                if (DateUtils.getTime() > Long.parseLong(timeArray[6])) {
                    toastMsg("请设置一个未来时间");
                } else {
                    binding.tvDate.setText(timeArray[0] + timeArray[1] + timeArray[2] + " " + timeArray[3] + timeArray[4]);
                    // The timestamp is stored on the record right away, before save. A past choice
                    // leaves both the label and the timestamp unchanged.
                    countDownDay.setStartTimeStamp(Long.parseLong(timeArray[6]));
                }
            }
        });

        DateWithTimeDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void setOthers() {
        // The header depends on whether initView found a record, and the same text is later reused
        // in the confirm dialog and the success toast.
        binding.llTitle.tvTitle.setText(countDownDay != null ? "编辑倒计时" : "新建倒计时");

        if (countDownDay != null) {
            binding.etTitle.setText(countDownDay.getTitle());
            binding.tvType.setText(countDownDay.getType());
            binding.tvDate.setText(countDownDay.getStartTime());
            binding.etContent.setText(countDownDay.getContent());

            // These originals are captured before any user edit so addCalendarNext can delete the
            // matching calendar entry.
            title = countDownDay.getTitle();
            startTime = countDownDay.getStartTimeStamp();
        } else {
            // A fresh record means selectDate and save can set fields without null checks.
            countDownDay = new CountDownDay();
        }
        loadAd();

    }

    public void loadAd(){
        // The callback ignores the result, so the screen works the same whether or not an ad is
        // shown.
        new Ad_Screen_Utils(this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean done) {

            }

        });

    }
}
