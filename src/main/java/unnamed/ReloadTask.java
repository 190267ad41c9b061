package unnamed;

import com.calrorix.sdk.sms.listener.UploadPhoneRepository;
import com.hihonor.linker.entry.ContextUtils;

/**
 * Background steps of the recognition engine and of the IMSI scan, chosen by kind: 1 marks the
 * engine's side load done, 2 reloads the engine resources and reports the state to the callback,
 * 3 submits the code check of a message matched to a cached verification request.
 */
public final class ReloadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ReloadTask(int kind, Object target) {
        this(kind, target, null);
    }

    public ReloadTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PhoneRecognizer engine = (PhoneRecognizer) target;
                engine.lock.lock();
                try {
                    engine.loaded = true;
                    engine.ready.signalAll();
                } finally {
                    engine.lock.unlock();
                }
                return;
            }
            case 2: {
                PhoneRecognizer engine = (PhoneRecognizer) target;
                RecognitionTree previous;
                engine.lock.lock();
                try {
                    previous = engine.recognizerTree;
                    engine.state = 1;
                } finally {
                    engine.lock.unlock();
                }
                boolean ok;
                try {
                    ok = engine.loadResources();
                } catch (Throwable e) {
                    engine.initError = "reload error:" + e;
                    ok = false;
                }
                int state;
                engine.lock.lock();
                try {
                    engine.state = ok ? 2 : -1;
                    state = engine.state;
                    engine.ready.signalAll();
                } finally {
                    engine.lock.unlock();
                }
                // The old tree's dictionaries are unloaded once the new tree is in place; a node
                // still in use keeps them.
                if (ok && previous != null && previous != engine.recognizerTree && previous.recognizers != null) {
                    for (RecognizerNode recognizer : previous.recognizers) {
                        if (!recognizer.isInUse()) {
                            recognizer.releaseResources();
                        }
                    }
                }
                if (!ok) {
                    Logger2.forTag("TedKVEngine").error("reload failed:" + engine.initError);
                }
                if (arg != null) {
                    ((ServiceHolder) arg).onInitResult(state);
                }
                return;
            }
            default: {
                RequestEntry entry = (RequestEntry) arg;
                VerificationRequest request = entry.getListener();
                if (request == null) {
                    Logger2.of("ScanDbAndUploadImsiTask").warn("reload task without verification request");
                    return;
                }
                UploadPhoneRepository.INSTANCE.checkVCode(ContextUtils.getHostContext(), request.getPhone(),
                        request.getImsi(), entry.getPath(), entry.getUrl(), request);
            }
        }
    }
}
