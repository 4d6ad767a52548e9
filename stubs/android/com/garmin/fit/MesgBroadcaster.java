// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

import java.util.ArrayList;
import java.util.List;

/** Hands each decoded message to the listeners of its kind. */
public class MesgBroadcaster implements MesgListener {
    private final List<FileIdMesgListener> fileIdListeners = new ArrayList<>();
    private final List<RecordMesgListener> recordListeners = new ArrayList<>();
    private final List<SessionMesgListener> sessionListeners = new ArrayList<>();
    private final List<ActivityMesgListener> activityListeners = new ArrayList<>();

    public MesgBroadcaster(Decode decode) {
    }

    public void addListener(FileIdMesgListener listener) {
        fileIdListeners.add(listener);
    }

    public void addListener(RecordMesgListener listener) {
        recordListeners.add(listener);
    }

    public void addListener(SessionMesgListener listener) {
        sessionListeners.add(listener);
    }

    public void addListener(ActivityMesgListener listener) {
        activityListeners.add(listener);
    }

    @Override
    public void onMesg(Mesg mesg) {
        // Only these four message kinds reach listeners; the SDK broadcaster serves every message
        // kind.
        if (mesg instanceof FileIdMesg) {
            for (FileIdMesgListener listener : fileIdListeners) listener.onMesg((FileIdMesg) mesg);
        } else if (mesg instanceof RecordMesg) {
            for (RecordMesgListener listener : recordListeners) listener.onMesg((RecordMesg) mesg);
        } else if (mesg instanceof SessionMesg) {
            for (SessionMesgListener listener : sessionListeners) listener.onMesg((SessionMesg) mesg);
        } else if (mesg instanceof ActivityMesg) {
            for (ActivityMesgListener listener : activityListeners) listener.onMesg((ActivityMesg) mesg);
        }
    }
}
