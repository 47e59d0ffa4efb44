package http;

public class SharedInstance {



     /**
      * Created once when the class loads, so getInstance needs no locking.
      */
     private static final SharedInstance INSTANCE = new SharedInstance();

         /**
          * Returns a shared instance.
          *
          * @return 单例公共实例
         */
     public static SharedInstance getInstance() {
             return INSTANCE;
          }


    /**
     * Does nothing.
     */
    public synchronized void sync() {

    }

}
