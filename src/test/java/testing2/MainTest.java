/*
 * Runs Main.main end to end and checks the dataxml rows it stores. The test seeds masterinstansi,
 * masterquery and confkolom so each XML file name maps to a noFile and an ordered list of tag
 * names. It then writes XML files into a fixed folder, calls main and reads the rows back through
 * disimpan. All steps share one database and one folder, so each later assertion depends on the
 * files and rows left by earlier steps.
 */
package testing2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MainTest {

    // relatif terhadap target/, direktori kerja tes
    private static final Path FOLDER = Path.of("D:/testing/uji/2010");

    /**
     * Wraps the given elements in an XML declaration and a laporan root element, and overwrites
     * any existing file.
     */
    private static void tulis(String namaFile, String isi) throws Exception {
        Files.writeString(FOLDER.resolve(namaFile), "<?xml version=\"1.0\"?>\n<laporan>\n" + isi + "\n</laporan>\n");
    }

    /** Baris dataxml satu file: "instansi baris urut nilai". */
    private static List<String> disimpan(database db, int noFile) throws Exception {
        List<String> hasil = new ArrayList<>();
        // Ordering by baris, then urut, makes the list comparable with fixed expected lists. For
        // example, "1 2 1 202" is instansi 1, record 2, column 1.
        ResultSet rs = db.getResult("select instansi, baris, urut, nilai from dataxml where noFile=" + noFile
                + " order by baris, urut");
        while (rs.next()) {
            // getString renders a SQL NULL as "null", and the later check on a missing nama relies
            // on this.
            hasil.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
        }
        return hasil;
    }

    @Test
    void mainMengekstrakSetiapFile() throws Exception {
        database db = DatabaseTest.siapkanDatabase();
        // Clearing all four tables makes noFile 1 and 2 and the row counts start fresh.
        db.setQuery("delete from masterinstansi");
        db.setQuery("delete from masterquery");
        db.setQuery("delete from confkolom");
        db.setQuery("delete from dataxml");
        db.setQuery("insert into masterinstansi values (1, 'uji')");
        // pegawai.xml maps to noFile 1 and sekolah.xml to 2, both under instansi 1. confkolom then
        // gives each noFile its tag names in column order.
        db.setQuery("insert into masterquery values (1, 'pegawai.xml', 1), (2, 'sekolah.xml', 1)");
        db.setQuery("insert into confkolom values (1, 1, 'nip'), (1, 2, 'nama'),"
                + " (2, 1, 'npsn'), (2, 2, 'namasekolah'), (2, 3, 'kota')");
        Files.createDirectories(FOLDER);
        // Removing old files means each run sees only what this test writes.
        for (String f : new String[] {"pegawai.xml", "sekolah.xml", "lain.xml"}) {
            Files.deleteIfExists(FOLDER.resolve(f));
        }
        // lain.xml tidak ada di masterquery: tidak ada kolom, tidak ada yang diekstrak
        tulis("lain.xml", "<pegawai><nip>999</nip><nama>Lain</nama></pegawai>");

        // tag kosong disimpan sebagai "", teks dengan &amp; utuh
        tulis("sekolah.xml", "<sekolah><npsn>201</npsn><namasekolah>SD 1 &amp; 2</namasekolah><kota>Bogor</kota></sekolah>\n"
                + "<sekolah><npsn>202</npsn><namasekolah>SD 3</namasekolah><kota/></sekolah>");
        Main.main(null);
        // The empty kota tag stores "", so the last expected entry ends with a space.
        List<String> sekolah = List.of("1 1 1 201", "1 1 2 SD 1 & 2", "1 1 3 Bogor", "1 2 1 202", "1 2 2 SD 3", "1 2 3 ");
        assertEquals(sekolah, disimpan(db, 2));

        // The rows of sekolah.xml are checked again after this deletion and must still be there,
        // so a run leaves the rows of absent files in place.
        Files.delete(FOLDER.resolve("sekolah.xml"));
        tulis("pegawai.xml", "<pegawai><nip>101</nip><nama>Budi</nama></pegawai>\n"
                + "<pegawai><nip>102</nip><nama>Sari</nama></pegawai>");
        Main.main(null);
        assertEquals(List.of("1 1 1 101", "1 1 2 Budi", "1 2 1 102", "1 2 2 Sari"), disimpan(db, 1));

        // run kedua mengganti baris pegawai.xml, tidak menggandakannya; tag yang tidak ada tidak
        // mengambil nilai file sebelumnya
        tulis("pegawai.xml", "<pegawai><nip>101</nip><nama>Budi</nama></pegawai>\n<pegawai><nip>102</nip></pegawai>");
        Main.main(null);
        assertEquals(List.of("1 1 1 101", "1 1 2 Budi", "1 2 1 102", "1 2 2 null"), disimpan(db, 1));
        assertEquals(sekolah, disimpan(db, 2));
        // Nothing is stored under noFile 0, so lain.xml, which masterquery does not list, yields
        // no rows.
        assertEquals(List.of(), disimpan(db, 0));

        // lebih dari 299 baris
        StringBuilder isi = new StringBuilder();
        for (int i = 1; i <= 301; i++) {
            isi.append("<pegawai><nip>").append(i).append("</nip><nama>N").append(i).append("</nama></pegawai>\n");
        }
        tulis("pegawai.xml", isi.toString());
        Main.main(null);
        List<String> banyak = disimpan(db, 1);
        // 301 records of 2 columns give 602 rows, and the last one, index 601, is record 301,
        // column 2.
        assertEquals(602, banyak.size());
        assertEquals("1 301 2 N301", banyak.get(601));

        // folder instansi yang tidak ada dilewati
        db.setQuery("update masterinstansi set instansi='tidakada'");
        Main.main(null);
    }
}
