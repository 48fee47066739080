package app.base.loading;

import com.fenmevex.base.R;

/**
 * Error-state callback. Its only behaviour is the layout id returned from onCreateView().
 */
public class ErrorCallback extends com.kingja.loadsir.callback.Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loadsir_error;
    }
}
