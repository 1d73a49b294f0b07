/*
 * Template for a task run through Callable: call() runs three subclass hooks in a fixed order and
 * returns whatever they stored with setResult.
 */
package com.pw.app.ipcpro.task.base;

import java.util.concurrent.Callable;

public abstract class CallableTask implements Callable {

    protected Object result;
    protected int taskId;

    public CallableTask(int taskId){
        this.taskId = taskId;
    }

    @Override
    public Object call() throws Exception {
        // An exception from any hook propagates out of call() and skips the later hooks.
        onBeforeRequest();
        request();
        onAfterRequest();
        return result;
    }

    protected void setResult(Object result){
        this.result = result;
    }

    protected abstract void onBeforeRequest();
    protected abstract void request();
    protected abstract void onAfterRequest();
}
