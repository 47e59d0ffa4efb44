package app.repository2;

import gq.d_2;

public interface AppRepository2 {
   Object getAppInfo(d_2 continuation);

   Object resetApp(d_2 continuation);

   /**
    * The int state is the only argument any call here takes.
    */
   Object updateAppState(int state, d_2 continuation);
}
