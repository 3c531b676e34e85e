/*
 * Each city holds one handler object per download state, and every event is sent to the current
 * handler. These events are start, pause, the turn to load, the end of a step, and a failure. The
 * handler picks the next handler, sets it through setState(Comment) and runs its execute().
 * setState keeps the handler and the inherited numeric state in step, so the engine and the list
 * rows read the same code. download() runs on the CityStore queue thread. The SiteFileFetch
 * callbacks (onProgress, onComplete, onError) feed results back into the current handler.
 */
package app.archive.unzip;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.io.File;
import java.io.IOException;

/**
 * A city of the offline-map engine with its download state machine: 6 not downloaded, 2 waiting,
 * 0 loading, 1 unzipping, 4 downloaded, 3 paused, 7 new version, -1/101/102/103 failed. The
 * archive downloads to &lt;storage&gt;download/&lt;pinyin&gt;.zip through {@link SiteFileFetch} and
 * unzips into &lt;storage&gt;data/vmap through {@link ZipExtractor}; every change reaches
 * {@link OfflineMapManager2#notifyCityChanged}.
 */
public final class CityItem extends OfflineMapCity implements Note {
    /**
     * One handler per state, built once with this city as its machine; the code tests the state by
     * identity against these fields (state == WAITING_STATE), so they must stay the same objects.
     */
    public final Comment DELETE_STATE = new MapSwitchState(this);
    public final Comment WAITING_STATE = new StateHandler2(this);
    public final Comment DOWNLOADING_STATE = new IdleStateHandler(this);
    public final Comment UNZIPPING_STATE = new UnzipState(this);
    public final Comment PAUSE_STATE = new StateHandler3(this);
    public final Comment COMPLETE_STATE = new PauseStateHandler(this);
    public final Comment NEW_VERSION_STATE = new CompleteStateHandler(this);
    /**
     * The four failure handlers differ only by the code passed in, which stateForIndex maps back
     * to the same object.
     */
    private final Comment errorState = new ErrorState(-1, this);
    private final Comment networkErrorState = new ErrorState(101, this);
    private final Comment amapErrorState = new ErrorState(102, this);
    private final Comment ioErrorState = new ErrorState(103, this);
    private final Context context;
    /**
     * Holds only until the constructor's setState(int) picks the handler that matches the copied
     * state.
     */
    private Comment state = DELETE_STATE;
    /**
     * Volatile so that a fetch set in download on the queue thread is seen by cancelDownload when
     * it is called from another thread.
     */
    private volatile SiteFileFetch fetch;

    public CityItem(Context context, OfflineMapCity city) {
        this.context = context;
        setCity(city.getCity());
        setCode(city.getCode());
        setAdcode(city.getAdcode());
        setJianpin(city.getJianpin());
        setPinyin(city.getPinyin());
        setUrl(city.getUrl());
        setVersion(city.getVersion());
        setSize(city.getSize());
        // Goes through the overridden setState(int), so the handler is chosen here too. An
        // unlisted code such as 5 gets DELETE_STATE while the inherited state keeps 5.
        setState(city.getState());
        setCompleteCode(city.getcompleteCode());
    }

    /**
     * Maps a state number to its handler. Code 6 and every unlisted code fall to DELETE_STATE; for
     * example, 101 gives networkErrorState.
     */
    public Comment stateForIndex(int code) {
        switch (code) {
            case 0:
                return DOWNLOADING_STATE;
            case 1:
                return UNZIPPING_STATE;
            case 2:
                return WAITING_STATE;
            case 3:
                return PAUSE_STATE;
            case 4:
                return COMPLETE_STATE;
            case 7:
                return NEW_VERSION_STATE;
            case -1:
                return errorState;
            case 101:
                return networkErrorState;
            case 102:
                return amapErrorState;
            case 103:
                return ioErrorState;
            default:
                return DELETE_STATE;
        }
    }

    public Comment getCityState() {
        return state;
    }

    /**
     * Returns the same object as getCityState, typed as StateAction so that handlers can run the
     * new state's execute() right after a move.
     */
    public StateAction getCurrentAction() {
        return state;
    }

    /**
     * Sets the handler and the inherited number from next.getCode() together; it does not run
     * execute(), which handlers call themselves.
     */
    public void setState(Comment next) {
        state = next;
        super.setState(next.getCode());
    }

    @Override
    public void setState(int code) {
        state = stateForIndex(code);
        super.setState(code);
    }

    /** Start or resume: not downloaded, paused, failed and new-version cities go to waiting. */
    public void startTask() {
        // Reads state once so that the test and the call use the same handler. A new-version city
        // is sent onDownloadEnd; every other state gets onStateA.
        Comment current = state;
        if (current == NEW_VERSION_STATE) {
            current.onDownloadEnd();
        } else {
            current.onStateA();
        }
    }

    /** A loading or waiting city pauses. */
    public void stopTask() {
        // Only handlers that override onStateB react; the rest ignore the pause.
        state.onStateB();
    }

    /** Pauses a running download and keeps the city's state on disk. */
    public void pauseDownload() {
        // The handler moves first, then the manager pauses the task. Listeners are told even when
        // no manager is returned.
        stopTask();
        OfflineMapManager2 manager = manager();
        if (manager != null) {
            manager.pauseCityTask(this);
        }
        onStateChanged();
    }

    public void markNeedsUpdate() {
        state.onPause();
    }

    /** Progress starts over. */
    public void refresh() {
        // Only the percentage changes; the state stays as it is.
        setCompleteCode(0);
    }

    public void onStateChanged() {
        OfflineMapManager2 manager = manager();
        if (manager != null) {
            manager.notifyCityChanged(this);
        }
    }

    public void setChildCodes(String childCodes) {
        // Stores the unzipped entry names under the city code; CityRemover reads them back to
        // delete those files.
        CityDatabase.getInstance(context).saveChildren(getCode(), childCodes);
    }

    /** Waiting: queue the download. */
    public void startDownloadStep() {
        OfflineMapManager2 manager = manager();
        if (manager != null) {
            manager.waitCity(this);
        }
    }

    /** Paused or failed: drop the queued or running download so the next city can go. */
    public void startNextStep() {
        OfflineMapManager2 manager = manager();
        if (manager != null) {
            manager.stopCity(this);
        }
    }

    private OfflineMapManager2 manager() {
        return OfflineMapManager2.getInstance(context);
    }

    String downloadDir() {
        // The storage path is joined with no separator added, so its value has to end in one.
        return AppUtils.getStorageDir(context) + "download";
    }

    String zipName() {
        // The name depends only on the pinyin; UnzipState and CityRemover rebuild this same path.
        return getPinyin() + ".zip";
    }

    String dataDir() {
        return AppUtils.getStorageDir(context) + "data" + File.separator + "vmap";
    }

    /** Runs on the download queue: a waiting city loads its archive (blocking until done or stopped). */
    void download() {
        // A city paused or removed before its queued turn is no longer waiting, so its turn ends
        // here without loading.
        if (state != WAITING_STATE) {
            return;
        }
        // The handler makes the move, and the fetch below starts only if the state has become
        // loading.
        state.onDownloadEnd();
        try {
            fetch = new SiteFileFetch(new ArchiveInfo(getUrl(), downloadDir(), zipName(), getPinyin()), getUrl(), context, this);
            if (state == DOWNLOADING_STATE) {
                fetch.startDownload();
            }
        } catch (IOException e) {
            // A failure to build the fetch is reported as file_io_exception, which onError maps to
            // 103.
            onError(ErrorType.file_io_exception);
        }
    }

    void cancelDownload() {
        // A local copy, because the callbacks can clear the field at any moment.
        SiteFileFetch current = fetch;
        if (current != null) {
            current.cancelRequest();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long total, long done) {
        // total > 0 avoids a division by zero, and late callbacks after a pause are ignored. For
        // example, 3 MB of 12 MB gives 25.
        if (total > 0 && state == DOWNLOADING_STATE) {
            // The multiply happens in long before the divide, so large files do not overflow
            // before the cast.
            setCompleteCode((int) (done * 100 / total));
            onStateChanged();
        }
    }

    @Override
    public void onComplete() {
        // Cleared before the handler moves, so cancelDownload no longer reaches a finished fetch.
        fetch = null;
        state.onStateC();
    }

    @Override
    public void onCancel() {
        fetch = null;
    }

    @Override
    public void onError(ErrorType type) {
        fetch = null;
        // network_exception gives 101 and amap_exception gives 102; every other type,
        // file_io_exception included, gives 103.
        state.onStateIndex(type == ErrorType.network_exception ? 101 : type == ErrorType.amap_exception ? 102 : 103);
    }

    /**
     * Code 1: unzips the archive, then the city is downloaded (the archive is deleted) or failed (-1).
     */
    static final class UnzipState extends Comment {
        UnzipState(CityItem machine) {
            super(1, machine);
        }

        @Override
        public void onStateC() {
            // Logs the move, sets 100 percent, then sets the state before getCurrentAction, so
            // execute() runs the completed handler and not this one.
            updateState(machine.COMPLETE_STATE);
            machine.setCompleteCode(100);
            machine.setState(machine.COMPLETE_STATE);
            machine.getCurrentAction().execute();
        }

        @Override
        public void onStateIndex(int code) {
            // The lookup is done twice but returns the same handler object both times.
            updateState(machine.stateForIndex(code));
            machine.setState(machine.stateForIndex(code));
            machine.getCurrentAction().execute();
        }

        @Override
        public void execute() {
            // The percentage restarts at 0 because it now shows unzip progress rather than
            // download progress.
            machine.setCompleteCode(0);
            machine.onStateChanged();
            // The same path that download() wrote the archive to.
            final File zip = new File(machine.downloadDir(), machine.zipName());
            new ZipExtractor(new TaskConfig(zip.getPath(), machine.dataDir()), new UnzipListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                    // The archive is removed on failure too, then the city moves to the -1 failure
                    // state.
                    zip.delete();
                    onStateIndex(-1);
                }

                @Override
                public void onProgress(long percent) {
                    machine.setCompleteCode((int) percent);
                    machine.onStateChanged();
                }

                @Override
                public void onSuccess(String allEntryFiles) {
                    // The entry names are saved before the archive is deleted, so that removal can
                    // later find the unzipped files.
                    machine.setChildCodes(allEntryFiles);
                    zip.delete();
                    onStateC();
                }

                @Override
                public void onCancel() {
                }
            }).start();
        }
    }

    /**
     * Codes -1, 101, 102, 103: the download stopped with a failure; a start tries again.
     */
    static final class ErrorState extends Comment {
        ErrorState(int code, CityItem machine) {
            super(code, machine);
        }

        @Override
        public void onStateA() {
            // Starting again from any failure moves to waiting and runs the waiting handler's
            // execute().
            updateState(machine.WAITING_STATE);
            machine.setState(machine.WAITING_STATE);
            machine.getCurrentAction().execute();
        }

        @Override
        public void execute() {
            // Entering a failure state drops the city's queued or running download, then tells
            // listeners.
            machine.startNextStep();
            machine.onStateChanged();
        }
    }
}
