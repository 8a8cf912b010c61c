/*
 * A background job that creates the shared ReminderManager instance if none exists yet, and
 * reports success on every run.
 */
package com.ht.commons.reminder;

import reminders.ReminderManager;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ReminderWork extends Worker
{
    public ReminderWork(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    // Makes sure the reminder manager singleton exists.
    @Override
    public final ListenableWorker.Result doWork()
    {
        if (ReminderManager.instance == null)
            ReminderManager.instance = new ReminderManager();

        ReminderManager.instance.getClass();
        // The result carries Data.EMPTY, so no output values are handed on to any chained work.
        return new ListenableWorker.Result.Success(Data.EMPTY);
    }
}
