/*
 * Uploads a list of tasks one after another and picks the video or image uploader per task. It
 * reports true once every task is finished, or false at the first failure.
 */
package com.ixlania.chat.upload;

import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.ToastUtil2;

import java.util.List;

public class UploadQueue {
    private static void uploadTask(UploadTask uploadTask, ValueCallback<UploadTask> callback) {
        if (uploadTask.video) {
            new VideoUploader().upload(uploadTask, callback);
        } else {
            new ImageUploader().upload(uploadTask, callback);
        }
    }

    /**
     * 依次串行上传多个文件
     *
     * @param uploadTaskList 任务列表
     * @param callback       callback值为false则失败
     */
    public static void uploadAll(final List<UploadTask> uploadTaskList, final ValueCallback<Boolean> callback) {
        // An empty or null list returns without ever calling callback.
        if (uploadTaskList == null || uploadTaskList.size() <= 0) {
            return;
        }
        // The same anonymous callback is passed on as this for each later task, so every
        // completion returns here. Each pass rescans the whole list and starts the first
        // unfinished task. For example, with three tasks, the third starts after the second
        // finishes, and once the third is done no unfinished task is left and callback gets true.
        uploadTask(uploadTaskList.get(0), new ValueCallback<UploadTask>() {
            @Override
            public void execute(UploadTask parameter) {
                if (parameter.getFinished()) {
                    boolean uploadAll = true;
                    // 推迟到上一个结束才上传下一个
                    for (UploadTask task : uploadTaskList) {
                        if (!task.getFinished()) {
                            uploadAll = false;
                            uploadTask(task, this);
                            break;
                        }
                    }
                    if (uploadAll) {
                        if (callback != null) {
                            callback.execute(true);
                        }
                    }
                } else {
                    // A failure shows the task's errorMessage as a toast and stops the chain, so
                    // later tasks are never started.
                    ToastUtil2.showToast(parameter.errorMessage);
                    if (callback != null) {
                        callback.execute(false);
                    }
                }
            }
        });
    }
}
