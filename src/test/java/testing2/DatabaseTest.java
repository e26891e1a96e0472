/*
 * Checks the database wrapper against a local MySQL server. siapkanDatabase runs the bundled
 * schema script over a plain JDBC connection, then connects through database.koneksi and returns
 * an instance. The test then reads and writes the confkolom table with each helper and checks what
 * comes back on empty results, NULL and SQL errors.
 */
package testing2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.HeadlessException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DatabaseTest {

    /** Memuat skema dari file yang dikirim bersama program, lalu menghubungkan database seperti Main. */
    static database siapkanDatabase() throws Exception {
        // The URL names no schema and sets allowMultiQueries=true, so the whole multi-statement
        // script runs in one execute call.
        try (InputStream in = DatabaseTest.class.getResourceAsStream("/dbinteroperabilitas.sql");
             Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/?allowMultiQueries=true", "root", "")) {
            c.createStatement().execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // koneksi is expected to return 1 once connected.
        assertEquals(1, database.koneksi(0, "localhost", "dbinteroperabilitas", "root", ""));
        return new database();
    }

    @Test
    void perintahDatabaseMembacaDanMenulis() throws Exception {
        // A wrong password is expected to give 0 rather than throw.
        assertEquals(0, database.koneksi(0, "localhost", "dbinteroperabilitas", "root", "salah"));
        database db = siapkanDatabase();
        // Clearing confkolom first keeps the counts and values below independent of earlier runs.
        db.setQuery("delete from confkolom");
        // setUpdate is expected to return the affected row count, here 1.
        assertEquals(1, db.setUpdate("insert into confkolom values (7, 1, 'nip')"));
        db.setQuery("insert into confkolom values (7, 2, 'nama')");

        String sql = "select kolom from confkolom where noFile=7 order by urut";
        assertEquals("nip", db.getString(sql));
        ResultSet rs = db.getResult(sql);
        assertTrue(rs.next());
        assertEquals("nip", rs.getString(1));
        // With two rows ordered by urut, getString and getInteger yield the first row (nip, 1),
        // while getString1 and getInteger1 yield the second (nama, 2).
        assertEquals("nama", db.getString1(sql));
        assertEquals(1, db.getInteger("select urut from confkolom where noFile=7 order by urut"));
        assertEquals(2, db.getInteger1("select urut from confkolom where noFile=7 order by urut"));

        // With no matching rows, getString1 gives null and both integer getters give 0, and a SQL
        // NULL also reads as 0.
        assertNull(db.getString1("select kolom from confkolom where noFile=8"));
        assertEquals(0, db.getInteger("select urut from confkolom where noFile=8"));
        assertEquals(0, db.getInteger1("select urut from confkolom where noFile=8"));
        assertEquals(0, db.getInteger1("select null"));

        // A SQL error on a missing table is expected to surface as HeadlessException, from both
        // setQuery and getString1.
        assertThrows(HeadlessException.class, () -> db.setQuery("insert into tidakada values (1)"));
        assertThrows(HeadlessException.class, () -> db.getString1("select * from tidakada"));
    }
}
