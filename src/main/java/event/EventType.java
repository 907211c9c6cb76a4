package event;

/**
 * The events a reader's protocol layer raises (ProtocolEvent ids).
 * <p>
 * The reader front ends switch on the ordinal, so the declaration order is fixed: Temperature 0,
 * BatteryPercentage 2, ActionChanged 4, TagInfo 5, AccessResult 6, KeyEvent 7, BarcodeData 16,
 * Notification 19, EngineVersion 20, LBTStatus 24, AntennaBeginEnd 25, BatchDataStatus 26,
 * DeviceDisconnected 27 (also after a firmware update), Reconnect 28, ChangeDutyCycle 29, RFIDHandle 32,
 * SystemError 34. The other constants are matched by name only.
 */
public enum EventType {
    Temperature,            // 0
    BatteryInfo,            // 1
    BatteryPercentage,      // 2
    InitialFinished,        // 3
    ActionChanged,          // 4
    TagInfo,                // 5
    AccessResult,           // 6
    KeyEvent,               // 7
    EngineReady,            // 8
    SetEngineReadyEvent,    // 9
    EngineModel,            // 10
    UpdateScannerModel,     // 11
    ClearBuffer,            // 12
    InventoryCallback,      // 13
    OperationComplete,      // 14
    RecoverSetting,         // 15
    BarcodeData,            // 16
    UpdateHandle,           // 17
    AccessFail,             // 18
    Notification,           // 19
    EngineVersion,          // 20
    BarcodeReadEnd,         // 21
    BarcodeReadCancel,      // 22
    ReadBarcode,            // 23
    LBTStatus,              // 24
    AntennaBeginEnd,        // 25
    BatchDataStatus,        // 26
    DeviceDisconnected,     // 27
    Reconnect,              // 28
    ChangeDutyCycle,        // 29
    ReadError,              // 30
    DeviceBusy,             // 31
    RFIDHandle,             // 32
    RetrieveBatchedData,    // 33
    SystemError,            // 34
    BarcodeStatus,          // 35
    Button,                 // 36
    PrepareFwDownload,      // 37
    DeviceConnectionError,  // 38
    DeviceParameterChanged, // 39
    ReceivedPacket          // 40
}
