/*
 * Defines a two-method Binder callback contract and the classes that carry it between processes.
 * The proxy packs each call into a Parcel with the interface token and sends it to a remote
 * binder. On the receiving side, the stub's onTransact checks the token, unpacks the arguments and
 * calls the matching method. A call that is not handled remotely goes to the one process-wide
 * default implementation, if one has been set. The no-op Default class can serve as that fallback.
 */
package cn.valdario.phone.sipAPI.internal;

/**
 * Both callbacks may throw RemoteException when invoked through a Proxy, because the call crosses
 * a Binder transaction.
 */
public interface ISIPMonitor extends android.os.IInterface
{
  /** Default implementation for ISIPMonitor. */
  public static class Default implements cn.valdario.phone.sipAPI.internal.ISIPMonitor
  {
    @Override public void onInitComplete() throws android.os.RemoteException
    {
    }
    @Override public void onCreateAccount(cn.valdario.phone.sipAPI.SIPAccount info) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements cn.valdario.phone.sipAPI.internal.ISIPMonitor
  {
    /**
     * The Proxy writes this token first and onTransact enforces it, so both sides must use exactly
     * this string.
     */
    public static final java.lang.String DESCRIPTOR = "cn.valdario.phone.sipAPI.internal.ISIPMonitor";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface hand it back directly to
      // callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an cn.valdario.phone.sipAPI.internal.ISIPMonitor interface,
     * generating a proxy if needed.
     */
    public static cn.valdario.phone.sipAPI.internal.ISIPMonitor asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null local interface means the binder lives in this process, so it is used without
      // marshalling; otherwise a Proxy is built that sends transactions to obj.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof cn.valdario.phone.sipAPI.internal.ISIPMonitor))) {
        return ((cn.valdario.phone.sipAPI.internal.ISIPMonitor)iin);
      }
      return new cn.valdario.phone.sipAPI.internal.ISIPMonitor.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // The descriptor query is answered before any token check, because it carries no interface
        // token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onInitComplete:
        {
          // Reads the token the Proxy wrote first; a caller with a different descriptor is
          // rejected before any argument is read.
          data.enforceInterface(descriptor);
          this.onInitComplete();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onCreateAccount:
        {
          data.enforceInterface(descriptor);
          cn.valdario.phone.sipAPI.SIPAccount _arg0;
          // An int flag comes before the account, mirroring Proxy.onCreateAccount: 0 means null,
          // and any other value means a SIPAccount follows.
          if ((0!=data.readInt())) {
            _arg0 = cn.valdario.phone.sipAPI.SIPAccount.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onCreateAccount(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define are passed to the Binder base class.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the Binder driver that the code was handled.
      return true;
    }
    public static class Proxy implements cn.valdario.phone.sipAPI.internal.ISIPMonitor
    {
      /**
       * Every transaction from this proxy is sent to this binder.
       */
      public android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onInitComplete() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 makes this a two-way call, so the caller blocks until the reply parcel is
          // filled.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onInitComplete, _data, _reply, 0);
          // transact returns false when the remote side did not handle the code; the call then
          // goes to the default implementation, if one is set, and the reply is not read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onInitComplete();
            return;
          }
          // Rethrows any exception the remote side wrote; writeNoException in onTransact lets this
          // return normally.
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onCreateAccount(cn.valdario.phone.sipAPI.SIPAccount info) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A non-null account is sent as 1 followed by its fields; a null one is sent as a lone
          // 0.
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onCreateAccount, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onCreateAccount(info);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * One static fallback is shared by every Proxy in the process.
       */
      public static cn.valdario.phone.sipAPI.internal.ISIPMonitor sDefaultImpl;
    }
    /**
     * Codes start at FIRST_CALL_TRANSACTION (1), so onInitComplete is 1 and onCreateAccount is 2;
     * Stub and Proxy must agree on this numbering.
     */
    public static final int TRANSACTION_onInitComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_onCreateAccount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * The fallback can be set only once: a second call after a successful one throws. Passing null
     * returns false and leaves the slot empty, so a later call is still allowed.
     */
    public static boolean setDefaultImpl(cn.valdario.phone.sipAPI.internal.ISIPMonitor impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static cn.valdario.phone.sipAPI.internal.ISIPMonitor getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onInitComplete() throws android.os.RemoteException;
  public void onCreateAccount(cn.valdario.phone.sipAPI.SIPAccount info) throws android.os.RemoteException;
}
