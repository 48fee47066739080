package app.base.loading;

import com.fenmevex.base.R;

/**
 * Error-state callback. Its only behaviour is the layout id returned from j().
 */
public class ErrorCallback extends g.s.a.d.a {
    @Override
    public int j() {
        return R.layout.loadsir_error;
    }
}
