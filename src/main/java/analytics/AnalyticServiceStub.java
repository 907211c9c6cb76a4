package analytics;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side base for AnalyticServiceInterface; subclasses implement its methods.
 * The transaction codes and parcel layouts are those that AnalyticServiceProxy sends.
 */
public abstract class AnalyticServiceStub extends Binder implements AnalyticServiceInterface {
    static final String DESCRIPTOR = "com.drametix.analyticsservice.IAnalyticServiceAidl";

    public AnalyticServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static AnalyticServiceInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof AnalyticServiceInterface) {
            return (AnalyticServiceInterface) queryLocalInterface;
        }
        AnalyticServiceProxy proxy = new AnalyticServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        switch (code) {
            case 1: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _result = CleanHistoryData(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                boolean _arg2 = data.readInt() != 0;
                Bundle _result = EnableAnalysis(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 3: {
                boolean _arg0 = data.readInt() != 0;
                Bundle _result = EnableService(_arg0);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 4: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _result = GetUnreadData(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 5: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _result = QueryCount(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 6: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _result = QueryHistoryData(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 7: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _result = QueryLatestData(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 8: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                long _arg2 = data.readLong();
                long _arg3 = data.readLong();
                Bundle _result = QueryPeriodData(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 9: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                boolean _arg2 = data.readInt() != 0;
                Bundle _result = RegisterEvent(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 10: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                int _arg2 = data.readInt();
                Bundle _result = ResetCountTo(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 11: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                Bundle _result = RollbackDataQueryTime(_arg0, _arg1);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 12: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                Bundle _result = SetCriteria(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 13: {
                String _arg0 = data.readString();
                long _arg1 = data.readLong();
                String _arg2 = data.readString();
                Bundle _result = SetDataQueryTime(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 14: {
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                Bundle _result = SetMonitoringInterval(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static boolean setDefaultImpl(AnalyticServiceInterface impl) {
        if (AnalyticServiceProxy.defaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
        if (impl == null) {
            return false;
        }
        AnalyticServiceProxy.defaultImpl = impl;
        return true;
    }

    public static AnalyticServiceInterface getDefaultImpl() {
        return AnalyticServiceProxy.defaultImpl;
    }
}
