-- Database, tabel konfigurasi yang dibaca testing2.Main dan tabel dataxml yang ditulisnya
CREATE DATABASE IF NOT EXISTS dbinteroperabilitas CHARACTER SET utf8mb4;
USE dbinteroperabilitas;

CREATE TABLE IF NOT EXISTS masterinstansi (
    tipe INT,
    instansi VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS masterquery (
    no INT,
    namafile VARCHAR(255),
    instansi INT
);

CREATE TABLE IF NOT EXISTS confkolom (
    noFile INT,
    urut INT,
    kolom VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS dataxml (
    instansi INT,
    noFile INT,
    baris INT,
    urut INT,
    nilai TEXT
);
