-- Contoh konfigurasi: instansi "dinas" (tipe 1), file pegawai.xml, kolom nip dan nama
INSERT INTO masterinstansi (tipe, instansi) VALUES (1, 'dinas');
INSERT INTO masterquery (no, namafile, instansi) VALUES (1, 'pegawai.xml', 1);
INSERT INTO confkolom (noFile, urut, kolom) VALUES (1, 1, 'nip'), (1, 2, 'nama');
