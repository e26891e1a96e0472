package testing2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class Main {

    
    
    //===================INISIALISASI DEPENDENCY==========================
    public static settingData sd;
    public static database db;      //membaca berbagai konfigurasi di database
    //=======================PENGATURAN VAR GLOBAL========================
    private static String path;    //alamat file XML yang akan diinput ke database
    /**
     * Row and column 0 are never written because x and y both start counting at 1. setDataXML adds
     * rows when a file has more than 299, and columns 1 to 99 are usable.
     */
    private static String[][] dataXML= new String[300][100];    //300 baris 100 kolom
    private static int jumlahBaris;
    public static void main(String[] args) throws IOException, XMLStreamException {
        System.out.println("static void main");
        // This has to run before path is used, because path starts as null and concatenating it
        // would produce a path that begins with "null".
        inisialisasi();
        sd=new settingData();
        sd.testing();
        db=new database();
        if (db.koneksi(0,"localhost", "dbinteroperabilitas", "root", "")==0) {
            System.exit(1);     //tanpa koneksi konfigurasi tidak bisa dibaca
        }
        //---------VAR---------------------
        String sql="";
        String hasilString="";
        String tahun="2010";
        String namaFile="";
        int jumlahFile=0;
        int noFile=1;
        //---------------------------------
        for (int a=1; a<=1; a++){
            sql="select instansi from masterinstansi where tipe="+a;
            hasilString=db.getString1(sql);
            // path is extended rather than reset, and readConfig2 reads files from it, so with the
            // single pass here it becomes "D:/testing/" plus the instansi name plus "/2010/".
            path=path+hasilString+"/"+tahun+"/";
            System.out.println(path);
            File folder = new File(path);
            File[] listOfFiles = folder.listFiles();
            //folder yang tidak ada dilewati (listFiles memberi null), program tidak berhenti
            if (listOfFiles==null) {
                System.err.println("Folder tidak ditemukan: "+path);
                continue;
            }
            jumlahFile=listOfFiles.length;
            System.out.println(hasilString+"="+String.valueOf(jumlahFile));
            for (int i = 0; i < jumlahFile; i++) {
                if (listOfFiles[i].isFile()) {
                    //untuk memanggil fungsi ekstrak 1 file XML
                    namaFile=listOfFiles[i].getName();
                    System.out.println(namaFile);
                    //nama file di-escape agar tanda kutip tidak merusak query
                    String namaFileSql=namaFile.replace("\\", "\\\\").replace("'", "''");
                    sql="select no from masterquery where namafile='"+namaFileSql+"' and instansi="+a;
                    System.out.println(sql);
                    // getInteger1 gives 0 when no row matches, and then the column count for
                    // noFile 0 decides how many columns readConfig2 tries.
                    noFile=db.getInteger1(sql);
                    sql="select count(*) from confkolom where noFile="+noFile;
                    int jumlahKolom=db.getInteger1(sql);
                    System.out.println(namaFile+"-"+noFile+"-"+jumlahKolom);
                    //Pemanggilan file ekstak data dari XML
                    readConfig2(namaFile,a,noFile,jumlahKolom);     //prosedur membuat variabel temp utuk data XML
                    // jumlahBaris is only set inside readConfig2, so that call has to come first.
                    convertToDatabase2(a,noFile,jumlahBaris, jumlahKolom);
                    
                } 
                else if (listOfFiles[i].isDirectory()) {
                    System.out.println("Directory " + listOfFiles[i].getName());
                }
            }
            
        }
        
        
        
        
    }
    public static void inisialisasi(){
        System.out.println("testing");
        path="D:/testing/";
    }
    /**
     * A start tag named by column y of file noLap in confkolom stores the text right after it in
     * column y, and the tag of column 1 starts a new row x.
     */
    private static void readConfig2(String namaFile, int noInst, int noLap, int jumlahKolom2) throws IOException, XMLStreamException{
        String pathFile=path+namaFile;
        System.out.println("readConfig2; pathFile="+pathFile);
        System.out.println("namaFile="+namaFile+"#"+noInst+"#"+noLap+"#"+jumlahKolom2);
        dataXML= new String[300][100];  //nilai file sebelumnya tidak terbawa ke file ini
        XMLInputFactory  inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        inputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);    //teks dengan &amp; atau CDATA dibaca utuh
        InputStream in = new FileInputStream(pathFile);
        XMLEventReader eventReader = inputFactory.createXMLEventReader(in);
        int x=0; //hitungan baris
        int y=0; //hitungan kolom dari 1~jumlahKolom
        while(eventReader.hasNext()){
            XMLEvent event = eventReader.nextEvent();
            if (event.isStartElement()) {
                // After a match, event becomes the text event, so no later y matches the same tag.
                for (y=1; y<=jumlahKolom2; y++){
                    if (event.isStartElement()) {   //event yang dibaca harus merupakan open tag
                        String sql="select kolom from confkolom where noFile="+noLap+" and urut="+y;
                        String judulKolom=db.getString1(sql);
                        if (event.asStartElement().getName().getLocalPart().equals(judulKolom)) {   //jika isi tag sesuai dgn judulKolom=kolom nama
                            if (y==1) x++;
                            event = eventReader.nextEvent();     //maka tag berikutnya dibaca/lompat nilai dari kolom nama
                            //tag kosong atau tag yang langsung berisi tag lain tidak punya teks: nilainya ""
                            String z=event.isCharacters() ? event.asCharacters().getData() : "";
                            System.out.println("test 6 ="+Integer.toString(x)+"-"+Integer.toString(y)+"= "+z);
                            setDataXML(x,y,z);
                        }
                    }    
                }
            }

        }
        eventReader.close();
        in.close();
        // Rows 1 to x now hold data, and x stays 0 when no tag matched.
        jumlahBaris=x;
    }
    private static void convertToDatabase2(int noInstansi, int noLaporan, int jumlahBaris, int jumlahKolom2){
        //hasil run sebelumnya untuk file ini diganti, tidak digandakan
        db.setQuery("delete from dataxml where instansi=? and noFile=?", noInstansi, noLaporan);
        for (int x=1; x<=jumlahBaris; x++){
            for (int y=1; y<=jumlahKolom2; y++){
                db.setQuery("insert into dataxml (instansi, noFile, baris, urut, nilai) values (?, ?, ?, ?, ?)",
                        noInstansi, noLaporan, x, y, getDataXML(x,y));
            }
        }
        System.out.println("Convert Database berhasl");
        
    }
    public static void setDataXML(int x, int y, String z){
        //baris ditambah bila file punya lebih dari 299 baris
        if (x>=dataXML.length) dataXML=Arrays.copyOf(dataXML, x*2);
        if (dataXML[x]==null) dataXML[x]=new String[100];
        dataXML[x][y]=z;
    }
    public static String getDataXML(int x, int y){
        return dataXML[x][y];
    }
}
