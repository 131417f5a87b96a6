/* Stand-in for RxActivityResult (rx_activity_result2.RxActivityResult): on(activity).startIntent(intent) starts the
 * intent for a result from a headless android.app.Fragment of the activity when subscribed, and emits the Result once
 * the started activity returns. */
package rx_activity_result2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

import io.reactivex.Observable;

public final class RxActivityResult {
    private static final String TAG = "RxActivityResult";

    private RxActivityResult() {
    }

    /**
     * Needs no register(application) call beforehand, unlike the real library, which also delivers
     * results through its own holder activity rather than a fragment.
     */
    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(emitter -> resultFragment().start(intent, (resultCode, data) -> {
                emitter.onNext(new Result<>(resultCode, data));
                emitter.onComplete();
            }));
        }

        @SuppressWarnings("deprecation")
        private ResultFragment resultFragment() {
            FragmentManager manager = activity.getFragmentManager();
            ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }
    }

    interface OnResult {
        void onResult(int resultCode, Intent data);
    }

    /** Headless fragment that starts the intents and receives their results. */
    @SuppressWarnings("deprecation")
    public static class ResultFragment extends Fragment {
        private final SparseArray<OnResult> pending = new SparseArray<>();
        private int lastRequestCode;

        void start(Intent intent, OnResult onResult) {
            lastRequestCode = lastRequestCode % 0xffff + 1;
            pending.put(lastRequestCode, onResult);
            startActivityForResult(intent, lastRequestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            OnResult onResult = pending.get(requestCode);
            if (onResult != null) {
                pending.remove(requestCode);
                onResult.onResult(resultCode, data);
            }
        }
    }
}
