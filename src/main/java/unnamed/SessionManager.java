/*
 * Tracks one app session at a time. createSession, updateSessionValues and endSession each build a
 * SessionInfo, set sessionFlow on the calling thread and queue the matching repository write
 * through subscribeOnSingle. The constructor seeds sessionFlow by blocking on the stored sessions.
 * clearSessionFiles runs synchronously, deleting each stored session's external files directory
 * before clearing the repository. Because sessionFlow changes before the queued write runs, a
 * reader can see a session the repository does not hold yet.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

/**
 * Holds the current session in sessionFlow and mirrors each change to the repository, in order on
 * the single scheduler, without waiting.
 */
final public class SessionManager implements SessionService {
    public final Context context;
    public final SessionRepository repository;
    public Option<SessionInfo> sessionFlow;

    @Override
    public Option<SessionInfo> getSessionFlow() {
        return this.sessionFlow;
    }

    public SessionManager(Context context, SessionRepository repository) {
        this.context = context;
        this.repository = repository;

        // Load the first stored session; non-fatal errors become a failed result
        Result result;

        try {
            AllSessions sessions = new AllSessions(this);
            // Blocks the constructing thread until the io scheduler has loaded the list. first
            // throws on an empty list, so having no stored sessions ends in the Failure branch.
            Object allSessions = (new SingleFromCallable<>(sessions)).subscribeOn(Schedulers.io()).blockingGet();
            Intrinsics.checkNotNullExpressionValue(allSessions, "allSessions().subscribeO\u2026ulers.io()).blockingGet()");
            SessionInfo session = (SessionInfo) CollectionsKt.first((List) allSessions);
            result = new Result.Success<>(session);
        } catch(Throwable e){
            // Errors the JVM cannot recover from, and interruption, are rethrown instead of being
            // stored.
            if (e instanceof VirtualMachineError || e instanceof ThreadDeath || e instanceof InterruptedException || e instanceof LinkageError){
                throw e;
            } else {
                result = new Result.Failure(e);
            }
        }

        this.sessionFlow = result.toOutcome();
    }

    @Override
    public SessionInfo createSession(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        String sessionID = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(sessionID, "randomUUID().toString()");
        // The random UUID is hashed to its MD5 hex form, so every id is 32 lowercase hex
        // characters.
        sessionID = ByteString.encodeUtf8(sessionID).md5().hex();
        long sessionStart = System.currentTimeMillis();
        // The end slot starts at -1 and the two counter slots at 0.
        SessionInfo session = new SessionInfo(sessionID, packageName, sessionStart,
                -1L, 0L, 0L);


        this.subscribeOnSingle(() -> {
            this.repository.insertSession(session);
            return Unit.INSTANCE;
        });
        this.sessionFlow = new Some<>(session);
        return session;
    }

    @Override
    public SessionInfo endSession() {
        // If sessionFlow holds nothing, the NoSessionError fallback throws IllegalStateException.
        // Otherwise the copy puts the current time in the slot that createSession filled with -1.
        SessionInfo session = SessionInfo.copy(
                OptionUtils.getOrElse(this.sessionFlow, NoSessionError.INSTANCE),
                null,
                null, 0L,
                System.currentTimeMillis(), 0L, 0L,
                55);
        this.subscribeOnSingle(() -> {
            this.repository.updateSession(session);
            return Unit.INSTANCE;
        });
        // Cleared at once, while the repository update still runs later in the background.
        this.sessionFlow = None.INSTANCE;
        return session;
    }

    @Override
    public void updateSessionValues(long readBytes, long dataSent) {
        // dataSent and readBytes go in the two slots that createSession set to 0, and the new
        // value is published before its write is queued.
        SessionInfo session = SessionInfo.copy(
                OptionUtils.getOrElse(this.sessionFlow, NoSessionErrorAlt.INSTANCE),
                null,
                null, 0L,
                0L, dataSent, readBytes,
                15);
        this.sessionFlow = new Some<>(session);
        this.subscribeOnSingle(() -> {
            this.repository.updateSession(session);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void clearSessionFiles() {
        Iterable<SessionInfo> sessions = this.repository.getAllSessions();
        // This is only a capacity hint: the session count when the Iterable is a Collection,
        // otherwise 10.
        Collection<File> setOfFiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sessions, 10));

        File file;
        for (Iterator sessionIter = sessions.iterator(); sessionIter.hasNext(); setOfFiles.add(file)) {
            SessionInfo sessionInfo = (SessionInfo) sessionIter.next();
            // the session id names the external files directory
            String property = sessionInfo.id;
            // A null from getExternalFilesDir makes the check throw before any deletion or
            // repository clearing happens.
            File context = this.context.getExternalFilesDir(property);
            Intrinsics.checkNotNull(context);
            context.mkdirs();
            file = context;
        }

        // delete each directory bottom-up, attempting every entry even after a failure
        for (File root : setOfFiles) {
            Intrinsics.checkNotNullParameter(root, "$this$deleteRecursively");
            Intrinsics.checkNotNullParameter(root, "$this$walkBottomUp");
            FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
            Intrinsics.checkNotNullParameter(root, "$this$walk");
            Intrinsics.checkNotNullParameter(direction, "direction");
            Iterator<File> walk = new FileTreeWalk(root, direction).iterator();
            boolean stepSucceeded = true;
            while (walk.hasNext()) {
                File entry = walk.next();
                // Bottom-up order empties each directory before its own delete, and an entry that
                // is already gone counts as a success.
                stepSucceeded = (entry.delete() || !entry.exists()) && stepSucceeded;
            }
        }

        // Repository rows are cleared here on the calling thread, only after every directory walk
        // has finished.
        this.repository.clearSessions();
    }

    @SuppressLint("CheckResult")
    public final void subscribeOnSingle(Function0<Unit> action) {
        // The returned disposable is dropped, so a queued write cannot be cancelled. Subscribe
        // without an error handler routes a thrown repository error to RxJavaPlugins.onError.
        Completable actionCompletable = (new CompletableFromCallable(new ActionCallable(action,0))).subscribeOn(Schedulers.single());
        Function0<Unit> nullAction = NoOpAction.INSTANCE;
        // the no-op stub means no completion callback is needed
        if (nullAction == NoOpAction.INSTANCE){
            actionCompletable.subscribe();
        } else {
            InvokeRunnable onComplete = new InvokeRunnable(nullAction);
            actionCompletable.subscribe(onComplete);
        }
    }
}
