/*
 * Parses one framed record: a two-byte big-endian length that counts the three header bytes too, a
 * one-byte type, then the payload.
 */
package frame;

public class CustomDataItem {
    public final byte type;
    public final byte[] payload;

    /**
     * 构造函数
     * @param singleData 完整的数据数组（包含头部）
     * @throws IllegalArgumentException 如果数据无效
     */
    public CustomDataItem(byte[] singleData) {
        if (singleData == null || singleData.length < 3) {
            throw new IllegalArgumentException("Invalid data length");
        }

        // 解析头部
        int length = ((singleData[0] & 0xFF) << 8) | (singleData[1] & 0xFF);
        this.type = singleData[2];

        // 提取负载
        int payloadLength = length - 3;
        // Example: {0x00, 0x05, 0x07, 0xAA, 0xBB} gives length 5, type 7 and payload {0xAA, 0xBB};
        // bytes past the declared length are ignored, and a declared length larger than the array
        // is rejected.
        if (payloadLength > singleData.length - 3) {
            throw new IllegalArgumentException("Invalid data length");
        }
        // A declared length below 3 makes payloadLength zero or negative, which yields an empty
        // payload rather than an error.
        if (payloadLength > 0) {
            this.payload = new byte[payloadLength];
            System.arraycopy(singleData, 3, this.payload, 0, payloadLength);
        } else {
            this.payload = new byte[0];
        }
    }
}
