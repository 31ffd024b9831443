/*
 * A stand-in for the Oracle server, used only when the program is started or tested here.
 *
 * The oracle.sql.BLOB a result set of the stand-in gives. Read from a row selected FOR UPDATE,
 * its putBytes writes through to that row; otherwise the row is not locked and, as on Oracle,
 * writing fails.
 */
package oraclestandin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

class StandinBlob extends oracle.sql.BLOB {

    private final Connection h2;
    private byte[] data;
    private final String schema;
    private final String table;
    private final String column;
    /** The H2 row the blob was read from, when selected FOR UPDATE. */
    private final Long rowid;

    StandinBlob(Connection h2, byte[] data, String schema, String table, String column, Long rowid) {
        this.h2 = h2;
        this.data = data;
        this.schema = schema;
        this.table = table;
        this.column = column;
        this.rowid = rowid;
    }

    byte[] bytes() {
        return data;
    }

    public long length() {
        return data.length;
    }

    public boolean isEmptyLob() {
        return data.length == 0;
    }

    public byte[] getBytes(long pos, int length) {
        int from = (int) Math.min(pos - 1, data.length);
        return Arrays.copyOfRange(data, from, Math.min(from + length, data.length));
    }

    public InputStream getBinaryStream() {
        return new ByteArrayInputStream(data);
    }

    public int setBytes(long pos, byte[] bytes) throws SQLException {
        return putBytes(pos, bytes);
    }

    public int putBytes(long pos, byte[] bytes) throws SQLException {
        return putBytes(pos, bytes, bytes.length);
    }

    public int putBytes(long pos, byte[] bytes, int length) throws SQLException {
        if (rowid == null || table == null || table.isEmpty()) {
            throw new SQLException("ORA-22920: row containing the LOB value is not locked", "99999", 22920);
        }
        byte[] next = Arrays.copyOf(data, (int) Math.max(data.length, pos - 1 + length));
        System.arraycopy(bytes, 0, next, (int) pos - 1, length);
        try (PreparedStatement ps = h2.prepareStatement("UPDATE " + StandinDriver.quote(schema) + "." + StandinDriver.quote(table)
                + " SET " + StandinDriver.quote(column) + " = ? WHERE _ROWID_ = ?")) {
            ps.setBytes(1, next);
            ps.setLong(2, rowid);
            ps.executeUpdate();
        }
        data = next;
        return length;
    }
}
