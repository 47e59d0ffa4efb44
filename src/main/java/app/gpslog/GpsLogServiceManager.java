/*
 * Binds Android services on request and tracks each one's connection state, keyed by an integer
 * service type that also acts as a bit flag. connectAll binds every holder whose key shares a bit
 * with the mask given to the constructor, and disconnectMatching unbinds by the same test. Each
 * holder is its own ServiceConnection: bind moves it from UNBIND to CONNECT, the system callback
 * moves it to BIND and tells the listener, and a lost connection or an unbind returns it to
 * UNBIND. getService hands out a service only while its holder is in BIND.
 */
package app.gpslog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sysazo.components.navilog.NTGPSLogService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GPSLOGサービス管理クラス
 */
public class GpsLogServiceManager {

    private final Context context;
    private final ConnectionListener listener;
    /**
     * Maps a service type to its holder; the constructor registers a single GPS log holder under
     * key 4, so that is the only type the lookups accept.
     */
    private final HashMap holders = new HashMap();
    /**
     * Bit mask used by connectAll; a holder is selected when its key AND this mask is non-zero.
     */
    private final int serviceTypes;

    public GpsLogServiceManager(Context context, ConnectionListener listener, int serviceTypes) {
        this.context = context;
        this.listener = listener;
        this.serviceTypes = serviceTypes;
        holders.put(4, new GpsLogServiceHolder());
    }

    /**
     * serviceTypesに指定した種類のサービスを接続
     */
    public void connectAll() {
        // Example: with serviceTypes 6, 4 & 6 is 4, so the GPS log holder is bound; with 2 the
        // result is 0 and nothing is bound.
        connectMatching(serviceTypes);
    }

    /**
     * 指定したサービス種別のインスタンス取得
     *
     * @return 要求サービスのインスタンス
     * @throws ServiceUnavailableException サービスが利用不可能
     */
    public BoundService getService(int serviceType) throws ServiceUnavailableException {
        final ServiceHolder holder = (ServiceHolder)holders.get(serviceType);
        if (holder == null) {
            // An unknown type throws an unchecked exception, while a known but unbound service
            // throws the checked ServiceUnavailableException below.
            throw new IllegalArgumentException("Service type is illegal.");
        }
        // A holder in CONNECT has started binding but has no service yet, so it is rejected too.
        if (holder.service == null || holder.state != ConnectionState.BIND) {
            throw new ServiceUnavailableException("Service object is null, This service is not in the state of Bind.");
        }
        return holder.service;
    }

    /**
     * 指定したサービス種別の状態取得
     *
     * @return 指定したサービスの状態
     */
    public ConnectionState getState(int serviceType) {
        final ServiceHolder holder = (ServiceHolder)holders.get(serviceType);
        if (holder == null) {
            throw new IllegalArgumentException("Service type is illegal.");
        }
        return holder.state;
    }

    /**
     * serviceTypesに指定した種類のサービスを切断
     */
    public void disconnectMatching(int serviceTypes) {
        for (Iterator it = holders.keySet().iterator(); it.hasNext();) {
            final Integer key = (Integer)it.next();
            // Holders already in UNBIND still pass through unbind, which then only resets their
            // fields.
            if ((key & serviceTypes) != 0) {
                final ServiceHolder holder = (ServiceHolder)holders.get(key);
                holder.unbind();
            }
        }
    }

    /**
     * serviceTypesに指定した種類のサービスをBind
     */
    private void connectMatching(int serviceTypes) {
        for (Iterator it = holders.keySet().iterator(); it.hasNext();) {
            final Integer key = (Integer)it.next();
            if ((key & serviceTypes) != 0) {
                final ServiceHolder holder = (ServiceHolder)holders.get(key);
                // The result of bind is ignored, so a failed bindService call shows only as the
                // holder staying in UNBIND.
                holder.bind();
            }
        }
    }

    /**
     * サービスの状態
     */
    public enum ConnectionState {
        /** Bind */
        BIND
        /** 接続中 */
        , CONNECT
        /** UnBind or 接続失敗 */
        , UNBIND
    }

    /**
     * サービス接続/切断時に呼び出されるリスナ
     */
    public interface ConnectionListener {
        void onConnected(int serviceType);

        void onDisconnected(int serviceType);
    }

    /**
     * サービスホルダ抽象クラス
     */
    private abstract class ServiceHolder implements ServiceConnection {

        /**
         * Written by bind, unbind and the ServiceConnection callbacks, which Android delivers on
         * the main thread.
         */
        ConnectionState state;
        BoundService service;

        final int serviceType;
        final List listeners = new CopyOnWriteArrayList();

        ServiceHolder(int serviceType) {
            this.state = ConnectionState.UNBIND;
            this.serviceType = serviceType;
        }

        /**
         * サービスをBindする
         *
         * @return true:接続試行開始, false: BindError(接続済み含む)
         */
        boolean bind() {
            if (state == ConnectionState.UNBIND) {
                // State moves to CONNECT before bindService, so a repeated bind while the request
                // is pending returns false instead of binding twice.
                state = ConnectionState.CONNECT;
                Intent intent = createIntent(context);
                if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    return true;
                } else {
                    // bindService returned false, so no connection callback will follow; going
                    // back to UNBIND lets a later bind try again.
                    state = ConnectionState.UNBIND;
                }
            }
            return false;
        }

        void unbind() {
            // unbindService is called from BIND or CONNECT. From UNBIND, only the state and
            // service fields are reset.
            if (state != ConnectionState.UNBIND) {
                context.unbindService(this);
            }
            state = ConnectionState.UNBIND;
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // If toService returns null the state stays CONNECT and the listener hears nothing.
            service = toService(binder);
            if (service != null) {
                onBound(service);
                // BIND is set before the listener runs, so a listener that calls getService from
                // onConnected receives the service.
                state = ConnectionState.BIND;
                if (listener != null) {
                    listener.onConnected(serviceType);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (service != null) {
                // onUnbound receives the old service before the field is cleared.
                onUnbound(service);
            }
            service = null;
            state = ConnectionState.UNBIND;
            if (listener != null) {
                listener.onDisconnected(serviceType);
            }
        }

        /**
         * {@link #bind()}で利用するインテントを生成する.
         *
         * @param context コンテキスト
         * @return インテント
         */
        abstract Intent createIntent(Context context);

        /**
         * {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)}の引数を{@link BoundService}に変換する.
         *
         * @param binder {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)}の引数
         */
        abstract BoundService toService(IBinder binder);

        /**
         * バインドされたときに処理を行う.
         *
         * @param service バインドされたサービス
         */
        abstract void onBound(BoundService service);

        /**
         * サービスのバインドが解除されるときに処理を行う.
         *
         * @param service バインドが解除されるサービス
         */
        abstract void onUnbound(BoundService service);

    }

    /**
     * GPSログサービスホルダ
     */
    private class GpsLogServiceHolder extends ServiceHolder implements GpsLogListener {

        GpsLogServiceHolder() {
            super(4);
        }

        @Override
        public void begin() {
            // なにもしない
        }

        @Override
        public void finish(GpsLogListener.UploadResult result) {
            // なにもしない
        }

        @Override
        Intent createIntent(Context context) {
            final Intent intent = new Intent(context, NTGPSLogService.class);
            intent.setAction(GpsLogService.class.getName());
            return intent;
        }

        @Override
        GpsLogService toService(IBinder binder) {
            // Only the local binder of NTGPSLogService yields a service; any other binder gives
            // null, which leaves the holder in CONNECT.
            if (binder instanceof NTGPSLogService.LocalBinder) {
                return ((NTGPSLogService.LocalBinder)binder).getService();
            } else {
                return null;
            }
        }

        @Override
        void onBound(BoundService service) {
            addLogService((GpsLogService)service);
        }

        @Override
        void onUnbound(BoundService service) {
            removeLogService((GpsLogService)service);
        }

        void addLogService(GpsLogService service) {
            // 未実装
        }

        void removeLogService(GpsLogService service) {
            // 未実装
        }

    }

}
