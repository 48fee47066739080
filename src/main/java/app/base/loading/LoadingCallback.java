package app.base.loading;

import com.fenmevex.base.R;
import com.kingja.loadsir.callback.Callback;

/**
 * Loading-state callback. Its only behaviour is the layout id returned from onCreateView().
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loadsir_loading;
    }
}
