/*
 * Keeps one JDBC connection in static fields, opened by koneksi, and runs SQL through it: the get
 * methods read the first column of a SELECT, and setQuery and setUpdate run changes. Every query
 * method uses the static con, so koneksi must have returned 1 first. Each call replaces the shared
 * st and rs. SQL errors show a dialog and become a null or 0 result instead of an exception.
 */
package testing2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class database {
    private static  Connection con;
    private static Statement st;
    private static ResultSet rs = null;
    
    public static int koneksi(int pilihanDB, String server, String database1, String user, String password) {
        int koneksi=0;
        String url="";
        switch (pilihanDB){

                case 0  :{
                    System.out.println("MY SQL SERVER");
                        url = "jdbc:mysql://"+server+":3306/"+database1;
                        try {
                            Class.forName("com.mysql.jdbc.Driver");
                            con = DriverManager.getConnection(url, user, password);
                            System.out.println("Koneksi MySQL berhasil ="+url+user);
                            koneksi = 1;
                        } catch (ClassNotFoundException ex) {
                            System.err.println("Driver Error");
                            // A missing driver ends the whole process here, so the caller gets no
                            // return value in this case.
                            System.exit(1);		// terminate program
                            koneksi = 0;
                        } catch (SQLException e) {
                            System.out.println("Tidak berhasil koneksi="+url+user);
                            koneksi = 0;
                        }
                        break;
                    }
                case 1  : {
                    System.out.println("MAX DB SERVER");
                    // No connection is opened for this choice, so koneksi stays 0.
                    break;
                }
                default: break;
            }
        return koneksi;
    }
    /**
     * The statement stays open because closing it would also close the returned ResultSet; on
     * failure the result is null.
     */
    public ResultSet getResult(String sql) {        //untuk SELECT sql
            rs = null;
            try {
                st = con.createStatement();
                rs = st.executeQuery(sql);
            } catch (SQLException se) {

                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi SQL dgn perintah : " + sql);
            }
            return rs;
        }
        
         public String getString(String sql) {        //untuk SELECT sql
            String output = null;
            rs = null;
            try {
                st = con.createStatement();
                rs = st.executeQuery(sql);
                // Only the first row is read; with no rows output stays null, the same as after an
                // error.
                if (rs.next()) {
                    output = rs.getString(1);
                }
                st.close();     //hasil sudah dibaca, statement ditutup

            } catch (SQLException se) {
                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi SQL dgn perintah : " + sql);
            }
            return output;
        }
        public int getInteger(String sql) {        //untuk SELECT sql
        int output = 0;
        rs = null;
        try {
            st = con.createStatement();
            rs = st.executeQuery(sql);
            if (rs.next()) {
                // A SQL NULL or non-numeric text makes parseInt throw NumberFormatException, which
                // this catch does not handle.
                output = Integer.parseInt(rs.getString(1));
            }
            st.close();

        } catch (SQLException se) {
            JOptionPane.showMessageDialog(null, "Gagal mengeksekusi SQL dgn perintah : " + sql);
        }
        return output;
    }
        //mengambil kolom pertama dari baris terakhir hasil query
        public String getString1 (String sql){
            String output = null;
            rs = null;
            try {
                st = con.createStatement();
                rs = st.executeQuery(sql);

                if (rs != null) {
                    // Each row overwrites output, so the last row's value is returned; for a
                    // single-row query this matches getString.
                    while (rs.next()) {
                        output = rs.getString(1);
                    }
                }
                st.close();
            } catch (SQLException se) {
                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi SQL dgn perintah : " + sql);
            }
            return output;
        }
        public int getInteger1 (String sql){
            int output = 0;
            rs = null;
            try {
                st = con.createStatement();
                rs = st.executeQuery(sql);

                if (rs != null) {
                    while (rs.next()) {
                        // A SQL NULL maps to 0, so no row, a NULL value and a failed query all
                        // give 0.
                        if (rs.getString(1)==null){output = 0;} 
                        else {
                            output = Integer.parseInt(rs.getString(1));
                        }
                    }
                }
                st.close();
            } catch (SQLException se) {
                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi SQL dgn perintah : " + sql);
            }
            return output;
        }
        //untuk INSERT/UPDATE/DELETE sql
        public void setQuery(String sql) {
            try {
                st = con.createStatement();
                st.executeUpdate(sql);
                st.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi " + sql);
            }

        }

        //untuk INSERT/UPDATE/DELETE sql dengan parameter
        public void setQuery(String sql, Object... nilai) {
            // Try-with-resources closes the PreparedStatement even when executeUpdate throws.
            try (PreparedStatement ps = con.prepareStatement(sql)) {
                for (int i = 0; i < nilai.length; i++) {
                    // JDBC parameters count from 1, so nilai[0] fills the first ?; values are
                    // bound, not pasted into the SQL text.
                    ps.setObject(i + 1, nilai[i]);
                }
                ps.executeUpdate();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi " + sql);
            }

        }

        public int setUpdate(String sql) {
            int a = 0;
            try {
                st = con.createStatement();
                st.executeUpdate(sql);
                st.close();
                // Reached only after executeUpdate and close succeed, so 1 means the statement
                // ran, even if no rows changed.
                a = 1;
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Gagal mengeksekusi " + sql);
                a = 0;
            }

            return a;
        }
    
        //memutuskan database
    public void dbClose() {
            try {
                // Closes the shared static connection; later calls fail into the dialog until
                // koneksi runs again.
                con.close();
            } catch (SQLException sqlex) {
                System.err.println("Error :Koneksi Database tidak Bisa diputus");
            }
    }
}
