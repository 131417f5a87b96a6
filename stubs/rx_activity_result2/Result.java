/* Stand-in for RxActivityResult (rx_activity_result2.Result): what a started activity returned to the activity T
 * that started it. */
package rx_activity_result2;

import android.content.Intent;

public class Result<T> {
    private final int resultCode;
    private final Intent data;

    public Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
