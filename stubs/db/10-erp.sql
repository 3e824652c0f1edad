-- Stand-in for the rest of the ERP's database: the other modules' base tables that the SGP views read (only
-- the columns those views need) with a few sample rows. Loaded into a clean schema before db/sgp.sql.
-- Ids follow the insertion order (noted on each row).

CREATE TABLE socusua02 (				-- people and entities (users, companies, clients, contacts, suppliers, staff)
	id_socusua02 serial PRIMARY KEY,
	socusua02_nombre text,
	socusua02_usuario text,				-- login, for users only
	socusua02_fnac date,				-- birth date
	socusua02_mail text,
	socusua02_mail_passw text
);
INSERT INTO socusua02 (socusua02_nombre, socusua02_usuario, socusua02_fnac, socusua02_mail, socusua02_mail_passw) VALUES
	('Administrador', 'admin', NULL, 'admin@sinorte.test', NULL),				-- 1 user (jam.usuario default)
	('Ana Torres', 'atorres', '1985-06-21', 'atorres@sinorte.test', NULL),		-- 2 user
	('Servicios Integrales del Norte SA de CV', NULL, NULL, 'ventas@sinorte.test', 'sinorte'),	-- 3 company 1
	('Consultores del Bajio SC', NULL, NULL, 'contacto@cbajio.test', 'cbajio'),	-- 4 company 2
	('Constructora Alfa SA de CV', NULL, NULL, 'compras@alfa.test', NULL),		-- 5 client 1
	('Hotel Mirador SA', NULL, NULL, 'gerencia@mirador.test', NULL),		-- 6 client 2
	('Taller Omega', NULL, NULL, NULL, NULL),					-- 7 client 3 (no mail)
	('Grupo Beta SC', NULL, NULL, 'info@beta.test', NULL),				-- 8 client 4
	('Luis Ramirez', NULL, '1980-03-14', 'lramirez@alfa.test', NULL),		-- 9 contact
	('Maria Lopez', NULL, '1975-11-02', 'mlopez@alfa.test', NULL),			-- 10 contact
	('Jorge Perez', NULL, '1990-01-30', 'jperez@mirador.test', NULL),		-- 11 contact
	('Raul Ortiz', NULL, NULL, NULL, NULL),						-- 12 contact
	('Sofia Diaz', NULL, '1988-08-08', 'sdiaz@beta.test', NULL),			-- 13 contact
	('Aceros del Centro SA', NULL, NULL, 'ventas@aceros.test', NULL),		-- 14 supplier
	('Electrica Moderna SA', NULL, NULL, 'ventas@electrica.test', NULL),		-- 15 supplier
	('Papeleria Central', NULL, NULL, NULL, NULL),					-- 16 supplier
	('Carlos Mendez', NULL, '1979-04-10', NULL, NULL),				-- 17 staff
	('Laura Gomez', NULL, '1983-09-25', NULL, NULL),				-- 18 staff
	('Pedro Sanchez', NULL, '1992-12-17', NULL, NULL);				-- 19 staff

CREATE TABLE socsyst01 (				-- companies
	id_socsyst01 serial PRIMARY KEY,
	rela_socusua02 int
);
INSERT INTO socsyst01 (rela_socusua02) VALUES (3), (4);	-- 1, 2

CREATE TABLE socsyst10 (				-- catalogue: one list per group
	id_socsyst10 serial PRIMARY KEY,
	socsyst10_grupo text,
	socsyst10_codigo text,
	socsyst10_descripcion text
);
INSERT INTO socsyst10 (socsyst10_grupo, socsyst10_codigo, socsyst10_descripcion) VALUES
	('FILTROS_SGP', 'ABIERTOS', 'Proyectos abiertos'),		-- 1
	('FILTROS_SGP', 'CERRADOS', 'Proyectos cerrados'),		-- 2
	('FILTROS_SGP', 'SEMAFORO', 'Semaforo de cotizaciones'),	-- 3
	('MONEDAS', 'MXN', 'Pesos (MXN)'),				-- 4
	('MONEDAS', 'USD', 'Dolares (USD)'),				-- 5
	('PUESTOS', 'DIR', 'Director'),					-- 6
	('PUESTOS', 'GER', 'Gerente'),					-- 7
	('PUESTOS', 'COM', 'Compras'),					-- 8
	('SEGUIMIENTOS', 'LLAMADA', 'Llamada telefonica'),		-- 9
	('SEGUIMIENTOS', 'VISITA', 'Visita'),				-- 10
	('SEGUIMIENTOS', 'CORREO', 'Correo electronico'),		-- 11
	('AVANCES', 'INICIO', 'Inicio de trabajos'),			-- 12
	('AVANCES', 'PARCIAL', 'Avance parcial'),			-- 13
	('AVANCES', 'ENTREGA', 'Entrega final'),			-- 14
	('UNIDADES', 'PZA', 'Pieza'),					-- 15
	('UNIDADES', 'MT', 'Metro'),					-- 16
	('UNIDADES', 'HR', 'Hora');					-- 17

CREATE TABLE sicingr01 (				-- clients
	id_sicingr01 serial PRIMARY KEY,
	rela_socsyst01 int,
	rela_socusua02 int
);
INSERT INTO sicingr01 (rela_socsyst01, rela_socusua02) VALUES (1, 5), (1, 6), (1, 7), (2, 8);	-- 1..4

CREATE TABLE sicingr02 (				-- clients' contacts
	id_sicingr02 serial PRIMARY KEY,
	rela_sicingr01 int,
	rela_socusua02 int
);
INSERT INTO sicingr02 (rela_sicingr01, rela_socusua02) VALUES (1, 9), (1, 10), (2, 11), (3, 12), (4, 13);	-- 1..5

CREATE TABLE sicegre01 (				-- suppliers
	id_sicegre01 serial PRIMARY KEY,
	rela_socsyst01 int,
	rela_socusua02 int
);
INSERT INTO sicegre01 (rela_socsyst01, rela_socusua02) VALUES (1, 14), (1, 15), (2, 16);	-- 1..3

CREATE TABLE pyminve10 (				-- products
	id_pyminve10 serial PRIMARY KEY,
	rela_socsyst01 int,
	pyminve10_codigo text,
	pyminve10_descripcion text,
	rela_socsyst10_unidad int,
	pyminve10_pventa numeric(14,2)
);
INSERT INTO pyminve10 (rela_socsyst01, pyminve10_codigo, pyminve10_descripcion, rela_socsyst10_unidad, pyminve10_pventa) VALUES
	(1, 'ACE-001', 'Varilla corrugada 3/8', 16, 85.50),	-- 1
	(1, 'CAB-012', 'Cable THW calibre 12', 16, 12.30),	-- 2
	(1, 'TOR-100', 'Tornillo hexagonal 1/2', 15, 4.75),	-- 3
	(2, 'PAP-001', 'Papel bond carta', 15, 95.00);		-- 4

CREATE TABLE pyminve12 (				-- products' suppliers
	id_pyminve12 serial PRIMARY KEY,
	rela_pyminve10 int,
	rela_sicegre01 int
);
INSERT INTO pyminve12 (rela_pyminve10, rela_sicegre01) VALUES (1, 1), (2, 2), (2, 1), (3, 1), (4, 3);

CREATE TABLE pymingr10 (				-- billing concepts
	id_pymingr10 serial PRIMARY KEY,
	rela_socsyst01 int,
	pymingr10_codigo text,
	pymingr10_descripcion text,
	pymingr10_importe numeric(14,2)
);
INSERT INTO pymingr10 (rela_socsyst01, pymingr10_codigo, pymingr10_descripcion, pymingr10_importe) VALUES
	(1, 'INST', 'Instalacion', 1500.00),	-- 1
	(1, 'FLETE', 'Flete', 800.00),		-- 2
	(2, 'ASES', 'Asesoria', 2500.00);	-- 3

CREATE TABLE srhmain10 (				-- staff
	id_srhmain10 serial PRIMARY KEY,
	rela_socusua02 int,
	srhmain10_codext text,
	srhmain10_importe numeric(14,2)			-- cost per hour
);
INSERT INTO srhmain10 (rela_socusua02, srhmain10_codext, srhmain10_importe) VALUES
	(17, 'EMP-01', 350.00), (18, 'EMP-02', 420.00), (19, 'EMP-03', 300.00);	-- 1..3

-- Invoices, purchases and supplier requests. Tied to an SGP project (and quotation) in their own modules;
-- the samples are not tied yet (no project exists), so SGP offers them to the client's projects.
CREATE TABLE pymingr01 (				-- invoices
	id_pymingr01 serial PRIMARY KEY,
	rela_socsyst01 int,
	rela_sicingr01 int,
	rela_sgpingr01 int,
	rela_sgpingr04 int,
	pymingr01_docnro text,
	pymingr01_concepto text,
	pymingr01_ffac timestamp,
	pymingr01_total numeric(14,2)
);
INSERT INTO pymingr01 (rela_socsyst01, rela_sicingr01, pymingr01_docnro, pymingr01_concepto, pymingr01_ffac, pymingr01_total) VALUES
	(1, 1, 'A-0101', 'Anticipo 50%', '2026-01-15', 11600.00),	-- 1
	(1, 1, 'A-0102', 'Finiquito', '2026-02-20', 11600.00),		-- 2
	(1, 2, 'A-0103', 'Mantenimiento', '2026-03-05', 4640.00),	-- 3
	(2, 4, 'B-0001', 'Asesoria enero', '2026-01-31', 2900.00);	-- 4

CREATE TABLE pymegre02 (				-- purchases
	id_pymegre02 serial PRIMARY KEY,
	rela_socsyst01 int,
	rela_sicegre01 int,				-- supplier
	rela_sicingr01 int,				-- client it was bought for
	rela_sgpingr01 int,
	pymegre02_nro text,
	pymegre02_concepto text,
	pymegre02_ffac timestamp,
	pymegre02_total numeric(14,2)
);
INSERT INTO pymegre02 (rela_socsyst01, rela_sicegre01, rela_sicingr01, pymegre02_nro, pymegre02_concepto, pymegre02_ffac, pymegre02_total) VALUES
	(1, 1, 1, 'C-0501', 'Varilla para obra', '2026-01-10', 5400.00),	-- 1
	(1, 2, 1, 'C-0502', 'Cable para obra', '2026-01-12', 1230.00),		-- 2
	(1, 1, 2, 'C-0503', 'Tornilleria', '2026-02-02', 475.00),		-- 3
	(2, 3, 4, 'D-0001', 'Papeleria', '2026-01-08', 950.00);			-- 4

CREATE TABLE pyminve25 (				-- requests to suppliers
	id_pyminve25 serial PRIMARY KEY,
	rela_socsyst01 int,
	rela_sicegre01 int,
	rela_sicingr01 int,
	rela_sgpingr01 int,
	pyminve25_docnro text,
	pyminve25_fentrega timestamp,
	pyminve25_total numeric(14,2)
);
INSERT INTO pyminve25 (rela_socsyst01, rela_sicegre01, rela_sicingr01, pyminve25_docnro, pyminve25_fentrega, pyminve25_total) VALUES
	(1, 1, 1, 'P-0301', '2026-01-20', 3200.00),	-- 1
	(1, 2, 1, 'P-0302', '2026-01-25', 870.00),	-- 2
	(1, 1, 2, 'P-0303', '2026-02-10', 410.00),	-- 3
	(2, 3, 4, 'Q-0001', '2026-01-18', 500.00);	-- 4
