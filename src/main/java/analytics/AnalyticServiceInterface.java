package analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The analytics service (com.drametix.analyticsservice), which AnalyticsCtrl binds. No descriptor
 * for it appears in the tree; the one used here,
 * com.drametix.analyticsservice.IAnalyticServiceAidl, is assumed.
 */
public interface AnalyticServiceInterface extends IInterface {
    Bundle CleanHistoryData(String recipientPackageName, String target) throws RemoteException;

    Bundle EnableAnalysis(String recipientPackageName, String target, boolean enable) throws RemoteException;

    Bundle EnableService(boolean enable) throws RemoteException;

    Bundle GetUnreadData(String recipientPackageName, String target) throws RemoteException;

    Bundle QueryCount(String recipientPackageName, String target) throws RemoteException;

    Bundle QueryHistoryData(String recipientPackageName, String target) throws RemoteException;

    Bundle QueryLatestData(String recipientPackageName, String target) throws RemoteException;

    Bundle QueryPeriodData(String recipientPackageName, String target, long startTime, long endTime) throws RemoteException;

    Bundle RegisterEvent(String recipientPackageName, String target, boolean add) throws RemoteException;

    Bundle ResetCountTo(String recipientPackageName, String target, int newCount) throws RemoteException;

    Bundle RollbackDataQueryTime(String recipientPackageName, String target) throws RemoteException;

    Bundle SetCriteria(String recipientPackageName, String target, String criteria) throws RemoteException;

    Bundle SetDataQueryTime(String recipientPackageName, long time, String target) throws RemoteException;

    Bundle SetMonitoringInterval(String recipientPackageName, String target, String interval) throws RemoteException;
}
