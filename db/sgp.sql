-- SGP (Sistema de Gestion de Proyectos): the project's own tables, views and functions (PostgreSQL).
-- Loaded into a clean schema after the rest of the ERP's database (companies, catalogue, people, clients,
-- suppliers, products, concepts, staff, invoices, purchases and supplier requests) that the CBO_ views read.

-- The form writes dates as day.month.year literals ('17.12.2026'). The JDBC driver sends DateStyle=ISO at
-- connect, which overrides this database default but keeps the server's date order, so the server itself
-- needs 'ISO, DMY' too (stubs/db/setup-db.sh sets it with ALTER SYSTEM).
DO $$ BEGIN EXECUTE format('ALTER DATABASE %I SET datestyle = %L', current_database(), 'ISO, DMY'); END $$;

-- ---------------------------------------------------------------------------------------------------------
-- Tables
-- ---------------------------------------------------------------------------------------------------------
CREATE TABLE sgpingr01_cab_prospectos (		-- project (prospect)
	id_sgpingr01 serial PRIMARY KEY,
	rela_socsyst01 int,				-- company
	rela_socusua02 int,				-- user who wrote it
	rela_sicingr01 int,				-- client
	rela_sicingr02 int,				-- client's contact
	rela_socsyst10_puesto int,			-- contact's position
	rela_sgpingr01 int REFERENCES sgpingr01_cab_prospectos ON DELETE SET NULL,	-- related project
	sgpingr01_resumen text,
	sgpingr01_notas text,
	sgpingr01_fapl timestamp DEFAULT now(),
	sgpingr01_cerrado int DEFAULT 0		-- 0/1
);

CREATE TABLE sgpingr02_det_seguimiento (		-- follow-up
	id_sgpingr02 serial PRIMARY KEY,
	rela_sgpingr01 int NOT NULL REFERENCES sgpingr01_cab_prospectos ON DELETE CASCADE,
	rela_socusua02 int,
	rela_socsyst10 int,				-- follow-up type
	sgpingr02_resumen text,
	sgpingr02_notas text,
	sgpingr02_fecha_next timestamp,
	sgpingr02_fapl timestamp DEFAULT now()
);

CREATE TABLE sgpingr04_cab_cotizacion (		-- quotation
	id_sgpingr04 serial PRIMARY KEY,
	rela_socsyst01 int,
	rela_socusua02 int,
	rela_sgpingr01 int NOT NULL REFERENCES sgpingr01_cab_prospectos ON DELETE CASCADE,
	rela_socsyst10 int,				-- currency
	sgpingr04_docnro int,				-- numbered per company by the trigger below
	sgpingr04_resumen text,
	sgpingr04_ordcompra text,
	sgpingr04_sobreutilidad numeric(14,2) DEFAULT 0,
	sgpingr04_fini timestamp,
	sgpingr04_ffin timestamp,
	sgpingr04_fvto timestamp,
	sgpingr04_fapl timestamp DEFAULT now(),
	sgpingr04_cancelada int DEFAULT 0		-- 0/1
);

-- The form inserts SGPINGR04_DOCNRO as NULL: the next number of the quotation's company.
CREATE FUNCTION sgpingr04_docnro() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
	IF NEW.sgpingr04_docnro IS NULL THEN
		PERFORM pg_advisory_xact_lock(4, NEW.rela_socsyst01);
		SELECT coalesce(max(sgpingr04_docnro), 0) + 1 INTO NEW.sgpingr04_docnro
		FROM sgpingr04_cab_cotizacion WHERE rela_socsyst01 IS NOT DISTINCT FROM NEW.rela_socsyst01;
	END IF;
	RETURN NEW;
END $$;
CREATE TRIGGER sgpingr04_docnro BEFORE INSERT ON sgpingr04_cab_cotizacion
	FOR EACH ROW EXECUTE FUNCTION sgpingr04_docnro();

CREATE TABLE sgpingr05_det_recursos (		-- resource line: a product, a concept or a staff member
	id_sgpingr05 serial PRIMARY KEY,
	rela_sgpingr04 int NOT NULL REFERENCES sgpingr04_cab_cotizacion ON DELETE CASCADE,
	rela_pyminve10 int,				-- product
	rela_pymingr10 int,				-- concept
	rela_srhmain10 int,				-- staff
	rela_sicegre01 int,				-- product's supplier
	codigo text,
	descripcion text,
	sgpingr05_cantidad numeric(14,2) DEFAULT 0,
	sgpingr05_precio numeric(14,2) DEFAULT 0,
	sgpingr05_importe numeric(14,2) DEFAULT 0,
	sgpingr05_nocotizado int DEFAULT 0,		-- 0/1
	sgpingr05_fapl timestamp DEFAULT now(),
	CHECK (num_nonnulls(rela_pyminve10, rela_pymingr10, rela_srhmain10) = 1)
);

CREATE TABLE sgpingr06_det_avances (		-- progress entry
	id_sgpingr06 serial PRIMARY KEY,
	rela_sgpingr04 int NOT NULL REFERENCES sgpingr04_cab_cotizacion ON DELETE CASCADE,
	rela_socsyst10 int,				-- progress type
	sgpingr06_resumen text,
	sgpingr06_notas text,
	sgpingr06_fecha timestamp,
	sgpingr06_fecha_next timestamp,
	sgpingr06_fapl timestamp DEFAULT now()
);

CREATE TABLE sgpingr07_det_facturas (		-- billing: an invoice (or none yet), a date and a percentage
	id_sgpingr07 serial PRIMARY KEY,
	rela_sgpingr04 int NOT NULL REFERENCES sgpingr04_cab_cotizacion ON DELETE CASCADE,
	rela_pymingr01 int,
	sgpingr07_ffact timestamp,
	sgpingr07_fporc int DEFAULT 0,
	sgpingr07_fapl timestamp DEFAULT now()
);

CREATE TABLE sgpingr08_det_compras (		-- purchase
	id_sgpingr08 serial PRIMARY KEY,
	rela_sgpingr04 int NOT NULL REFERENCES sgpingr04_cab_cotizacion ON DELETE CASCADE,
	rela_pymegre02 int,
	sgpingr08_fapl timestamp DEFAULT now()
);

CREATE TABLE sgpingr09_det_proveedores (		-- supplier request
	id_sgpingr09 serial PRIMARY KEY,
	rela_sgpingr04 int NOT NULL REFERENCES sgpingr04_cab_cotizacion ON DELETE CASCADE,
	rela_pyminve25 int,
	sgpingr09_fapl timestamp DEFAULT now()
);

CREATE TABLE sgpingr10_cab_cotizacion (		-- organizer entry of a quotation
	id_sgpingr10 serial PRIMARY KEY,
	rela_sgpingr01 int NOT NULL REFERENCES sgpingr01_cab_prospectos ON DELETE CASCADE,
	rela_sgpingr04 int NOT NULL REFERENCES sgpingr04_cab_cotizacion ON DELETE CASCADE,
	sgpingr10_orden int DEFAULT 0,
	sgpingr10_resumen text,
	sgpingr10_notas text,
	sgpingr10_importe numeric(14,2) DEFAULT 0,
	sgpingr10_fapl timestamp DEFAULT now()
);

CREATE TABLE sgpingr11_mov_cotizacion (		-- a resource line held by an organizer entry
	id_sgpingr11 serial PRIMARY KEY,
	rela_sgpingr10 int NOT NULL REFERENCES sgpingr10_cab_cotizacion ON DELETE CASCADE,
	rela_sgpingr05_mate int REFERENCES sgpingr05_det_recursos ON DELETE CASCADE,
	rela_sgpingr05_conc int REFERENCES sgpingr05_det_recursos ON DELETE CASCADE,
	rela_sgpingr05_rhum int REFERENCES sgpingr05_det_recursos ON DELETE CASCADE,
	sgpingr11_fapl timestamp DEFAULT now()
);

-- ---------------------------------------------------------------------------------------------------------
-- Views over the other modules' tables
-- ---------------------------------------------------------------------------------------------------------
CREATE VIEW cbo_clientes_empresas_pymes AS		-- companies
SELECT s.id_socsyst01, e.socusua02_nombre AS entidad, s.rela_socusua02
FROM socsyst01 s LEFT JOIN socusua02 e ON e.id_socusua02 = s.rela_socusua02 ORDER BY s.id_socsyst01;

CREATE VIEW vw_entidades_correos AS			-- mail accounts (only those with an address)
SELECT id_socusua02, socusua02_mail AS socusua41_mail_perso, socusua02_mail_passw AS socusua41_mail_passw
FROM socusua02 WHERE coalesce(socusua02_mail, '') <> '';

CREATE VIEW cbo_usuarios_empleados AS
SELECT id_socusua02, socusua02_nombre AS entidad, socusua02_usuario
FROM socusua02 WHERE socusua02_usuario IS NOT NULL ORDER BY socusua02_nombre;

CREATE VIEW cbo_filtros_sgp AS
SELECT id_socsyst10, socsyst10_codigo, socsyst10_descripcion AS socsyst10_filtro_des FROM socsyst10 WHERE socsyst10_grupo = 'FILTROS_SGP' ORDER BY 1;
CREATE VIEW cbo_tipopuestos AS
SELECT id_socsyst10, socsyst10_codigo, socsyst10_descripcion AS socsyst10_filtro_des FROM socsyst10 WHERE socsyst10_grupo = 'PUESTOS' ORDER BY 1;
CREATE VIEW cbo_monedas AS
SELECT id_socsyst10, socsyst10_codigo, socsyst10_descripcion AS socsyst10_filtro_des FROM socsyst10 WHERE socsyst10_grupo = 'MONEDAS' ORDER BY 1;
CREATE VIEW cbo_tiposeguimientos AS
SELECT id_socsyst10, socsyst10_codigo, socsyst10_descripcion AS socsyst10_filtro_des FROM socsyst10 WHERE socsyst10_grupo = 'SEGUIMIENTOS' ORDER BY 1;
CREATE VIEW cbo_tipoeventos AS				-- progress types
SELECT id_socsyst10, socsyst10_codigo, socsyst10_descripcion AS socsyst10_filtro_des FROM socsyst10 WHERE socsyst10_grupo = 'AVANCES' ORDER BY 1;

CREATE VIEW cbo_sicingr01_fact AS			-- clients
SELECT c.id_sicingr01, e.socusua02_nombre AS entidad, c.rela_socsyst01, c.rela_socusua02
FROM sicingr01 c LEFT JOIN socusua02 e ON e.id_socusua02 = c.rela_socusua02 ORDER BY e.socusua02_nombre;

CREATE VIEW cb0_sicingr02 AS				-- clients' contacts (the name is written with a zero)
SELECT k.id_sicingr02, k.rela_sicingr01, e.socusua02_nombre AS descripcion,
	to_char(e.socusua02_fnac, 'DD/MM/YYYY') AS socusua30_fnac
FROM sicingr02 k LEFT JOIN socusua02 e ON e.id_socusua02 = k.rela_socusua02 ORDER BY k.id_sicingr02;

CREATE VIEW cbo_pyminve10 AS				-- products
SELECT p.id_pyminve10, p.pyminve10_codigo, p.pyminve10_descripcion, u.socsyst10_descripcion AS unidad_medida,
	p.pyminve10_pventa, p.rela_socsyst01
FROM pyminve10 p LEFT JOIN socsyst10 u ON u.id_socsyst10 = p.rela_socsyst10_unidad ORDER BY p.pyminve10_descripcion;

CREATE VIEW cbo_pyminve12_sicingr01 AS			-- products' suppliers
SELECT x.rela_pyminve10, x.rela_sicegre01, e.socusua02_nombre AS entidad
FROM pyminve12 x JOIN sicegre01 s ON s.id_sicegre01 = x.rela_sicegre01 LEFT JOIN socusua02 e ON e.id_socusua02 = s.rela_socusua02
ORDER BY e.socusua02_nombre;

CREATE VIEW cbo_pymingr01_conceptos AS
SELECT id_pymingr10, pymingr10_codigo, pymingr10_descripcion AS concepto, pymingr10_importe AS importe, rela_socsyst01
FROM pymingr10 ORDER BY pymingr10_descripcion;

CREATE VIEW cbo_srhmain10 AS				-- staff
SELECT r.id_srhmain10, r.srhmain10_codext, e.socusua02_nombre AS entidad, r.srhmain10_importe AS importe
FROM srhmain10 r LEFT JOIN socusua02 e ON e.id_socusua02 = r.rela_socusua02 ORDER BY e.socusua02_nombre;

-- Invoices, purchases and supplier requests: those already tied to a project (and quotation) show there;
-- those not yet tied (RELA_SGPINGR01 / RELA_SGPINGR04 null) are offered to every saved project (and
-- quotation) of the same company and client.
CREATE VIEW cbo_pymingr01 AS
SELECT f.id_pymingr01, f.pymingr01_docnro || ' - ' || f.pymingr01_concepto AS factura_nro, f.pymingr01_docnro,
	f.pymingr01_concepto, f.pymingr01_ffac, f.pymingr01_total, f.rela_socsyst01, f.rela_sicingr01,
	coalesce(f.rela_sgpingr01, q.rela_sgpingr01) AS rela_sgpingr01, coalesce(f.rela_sgpingr04, q.id_sgpingr04) AS rela_sgpingr04
FROM pymingr01 f LEFT JOIN (sgpingr04_cab_cotizacion q JOIN sgpingr01_cab_prospectos p ON p.id_sgpingr01 = q.rela_sgpingr01)
	ON f.rela_sgpingr04 IS NULL AND coalesce(f.rela_sgpingr01, p.id_sgpingr01) = p.id_sgpingr01
	AND p.rela_socsyst01 = f.rela_socsyst01 AND p.rela_sicingr01 = f.rela_sicingr01
ORDER BY f.pymingr01_docnro;

CREATE VIEW cbo_pymegre02 AS
SELECT c.id_pymegre02, c.pymegre02_nro || ' - ' || c.pymegre02_concepto AS compras_nro, c.pymegre02_nro,
	c.pymegre02_concepto, c.pymegre02_ffac, c.pymegre02_total, e.socusua02_nombre AS entidad,
	c.rela_socsyst01, c.rela_sicingr01, coalesce(c.rela_sgpingr01, p.id_sgpingr01) AS rela_sgpingr01
FROM pymegre02 c LEFT JOIN sicegre01 s ON s.id_sicegre01 = c.rela_sicegre01 LEFT JOIN socusua02 e ON e.id_socusua02 = s.rela_socusua02
	LEFT JOIN sgpingr01_cab_prospectos p
	ON c.rela_sgpingr01 IS NULL AND p.rela_socsyst01 = c.rela_socsyst01 AND p.rela_sicingr01 = c.rela_sicingr01
ORDER BY c.pymegre02_nro;

CREATE VIEW cbo_pyminve25 AS
SELECT r.id_pyminve25, r.pyminve25_docnro || ' - ' || e.socusua02_nombre AS pedido_nro, r.pyminve25_docnro,
	e.socusua02_nombre AS entidad, r.pyminve25_fentrega, r.pyminve25_total AS pyminve26_total,
	r.rela_socsyst01, coalesce(r.rela_sgpingr01, p.id_sgpingr01) AS rela_sgpingr01, r.rela_sicingr01
FROM pyminve25 r LEFT JOIN sicegre01 s ON s.id_sicegre01 = r.rela_sicegre01 LEFT JOIN socusua02 e ON e.id_socusua02 = s.rela_socusua02
	LEFT JOIN sgpingr01_cab_prospectos p
	ON r.rela_sgpingr01 IS NULL AND p.rela_socsyst01 = r.rela_socsyst01 AND p.rela_sicingr01 = r.rela_sicingr01
ORDER BY r.pyminve25_docnro;

-- ---------------------------------------------------------------------------------------------------------
-- Grids
-- ---------------------------------------------------------------------------------------------------------
CREATE VIEW grid_sgpingr01 AS				-- projects; ID_SGPINGR01 must stay the first column
SELECT p.id_sgpingr01, c.entidad, p.rela_sgpingr01, p.sgpingr01_resumen, u.socusua02_usuario, p.sgpingr01_fapl,
	CASE WHEN p.sgpingr01_cerrado = 1 THEN 'Si' ELSE 'No' END AS cerrado,
	p.rela_socusua02, p.rela_sicingr01, p.sgpingr01_notas, p.rela_socsyst01, p.sgpingr01_cerrado
FROM sgpingr01_cab_prospectos p
LEFT JOIN cbo_sicingr01_fact c ON c.id_sicingr01 = p.rela_sicingr01
LEFT JOIN cbo_usuarios_empleados u ON u.id_socusua02 = p.rela_socusua02;

CREATE VIEW grid_sgpingr02 AS
SELECT s.*, t.socsyst10_filtro_des, u.socusua02_usuario
FROM sgpingr02_det_seguimiento s
LEFT JOIN cbo_tiposeguimientos t ON t.id_socsyst10 = s.rela_socsyst10
LEFT JOIN cbo_usuarios_empleados u ON u.id_socusua02 = s.rela_socusua02;

CREATE VIEW grid_sgpingr04 AS
SELECT c.*, m.socsyst10_filtro_des AS moneda,
	coalesce((SELECT sum(r.sgpingr05_importe) FROM sgpingr05_det_recursos r WHERE r.rela_sgpingr04 = c.id_sgpingr04), 0)::numeric(14,2) AS importe,
	CASE WHEN c.sgpingr04_cancelada = 1 THEN 'Si' ELSE 'No' END AS cancelada
FROM sgpingr04_cab_cotizacion c LEFT JOIN cbo_monedas m ON m.id_socsyst10 = c.rela_socsyst10;

CREATE VIEW grid_sgpingr05_pyminve10 AS SELECT * FROM sgpingr05_det_recursos WHERE rela_pyminve10 IS NOT NULL;
CREATE VIEW grid_sgpingr05_pymingr10 AS SELECT * FROM sgpingr05_det_recursos WHERE rela_pymingr10 IS NOT NULL;
CREATE VIEW grid_sgpingr05_srhmain10 AS SELECT * FROM sgpingr05_det_recursos WHERE rela_srhmain10 IS NOT NULL;

CREATE VIEW grid_sgpingr06 AS
SELECT a.*, t.socsyst10_codigo, t.socsyst10_filtro_des
FROM sgpingr06_det_avances a LEFT JOIN cbo_tipoeventos t ON t.id_socsyst10 = a.rela_socsyst10;

CREATE VIEW grid_sgpingr07 AS
SELECT x.*, f.pymingr01_docnro, f.pymingr01_concepto, f.pymingr01_ffac, f.pymingr01_total
FROM sgpingr07_det_facturas x LEFT JOIN pymingr01 f ON f.id_pymingr01 = x.rela_pymingr01;

CREATE VIEW grid_sgpingr08 AS
SELECT x.*, e.socusua02_nombre AS entidad, c.pymegre02_nro, c.pymegre02_concepto, c.pymegre02_ffac, c.pymegre02_total
FROM sgpingr08_det_compras x LEFT JOIN pymegre02 c ON c.id_pymegre02 = x.rela_pymegre02
LEFT JOIN sicegre01 s ON s.id_sicegre01 = c.rela_sicegre01 LEFT JOIN socusua02 e ON e.id_socusua02 = s.rela_socusua02;

CREATE VIEW grid_sgpingr09 AS
SELECT x.*, r.pyminve25_docnro, e.socusua02_nombre AS entidad, r.pyminve25_fentrega, r.pyminve25_total AS total
FROM sgpingr09_det_proveedores x LEFT JOIN pyminve25 r ON r.id_pyminve25 = x.rela_pyminve25
LEFT JOIN sicegre01 s ON s.id_sicegre01 = r.rela_sicegre01 LEFT JOIN socusua02 e ON e.id_socusua02 = s.rela_socusua02;

-- ---------------------------------------------------------------------------------------------------------
-- Organizer: a quotation's resource lines by kind (M materials, R staff, C concepts) and the entry holding each
-- ---------------------------------------------------------------------------------------------------------
CREATE VIEW sgpingr11_recursos AS
SELECT CASE WHEN r.rela_pyminve10 IS NOT NULL THEN 'M' WHEN r.rela_srhmain10 IS NOT NULL THEN 'R' ELSE 'C' END AS tipo,
	q.rela_sgpingr01, q.id_sgpingr04, m.rela_sgpingr10, 0 AS marca, r.id_sgpingr05, r.descripcion, r.sgpingr05_importe
FROM sgpingr05_det_recursos r JOIN sgpingr04_cab_cotizacion q ON q.id_sgpingr04 = r.rela_sgpingr04
LEFT JOIN sgpingr11_mov_cotizacion m ON r.id_sgpingr05 IN (m.rela_sgpingr05_mate, m.rela_sgpingr05_conc, m.rela_sgpingr05_rhum);

CREATE VIEW cbo_sgpingr11_mater AS
SELECT rela_sgpingr01, id_sgpingr04, rela_sgpingr10, marca, id_sgpingr05, descripcion, sgpingr05_importe FROM sgpingr11_recursos WHERE tipo = 'M';
CREATE VIEW cbo_sgpingr11_rhum AS
SELECT rela_sgpingr01, id_sgpingr04, rela_sgpingr10, marca, id_sgpingr05, descripcion, sgpingr05_importe FROM sgpingr11_recursos WHERE tipo = 'R';
CREATE VIEW cbo_sgpingr11_concep AS
SELECT rela_sgpingr01, id_sgpingr04, rela_sgpingr10, marca, id_sgpingr05, descripcion, sgpingr05_importe FROM sgpingr11_recursos WHERE tipo = 'C';

-- The lines of one kind of a project's quotation that are free or held by the entry, MARCA 1 for the latter.
CREATE FUNCTION cbo_sgpingr11_modi(p_tipo text, p_proyecto int, p_cotizacion int, p_entrada int)
RETURNS SETOF cbo_sgpingr11_mater LANGUAGE sql STABLE AS $$
	SELECT rela_sgpingr01, id_sgpingr04, rela_sgpingr10, CASE WHEN rela_sgpingr10 = p_entrada THEN 1 ELSE 0 END,
		id_sgpingr05, descripcion, sgpingr05_importe
	FROM sgpingr11_recursos
	WHERE tipo = upper(p_tipo) AND rela_sgpingr01 = p_proyecto AND id_sgpingr04 = p_cotizacion
		AND (rela_sgpingr10 IS NULL OR rela_sgpingr10 = p_entrada)
$$;

-- ---------------------------------------------------------------------------------------------------------
-- Searches
-- ---------------------------------------------------------------------------------------------------------
-- Quotations of open projects coloured by due date: ROJO past it, AMARILLO within a week, VERDE otherwise.
-- ID_SGPINGR01 comes first: the selection grid takes the record id from column 0.
CREATE VIEW sgpingr01_semaforo AS
SELECT c.rela_sgpingr01 AS id_sgpingr01, s.orden, (ARRAY['ROJO', 'AMARILLO', 'VERDE'])[s.orden] AS color,
	c.sgpingr04_docnro, c.sgpingr04_resumen, c.moneda, c.importe AS cotizacion, c.sgpingr04_ordcompra,
	c.sgpingr04_sobreutilidad, c.sgpingr04_fini, c.sgpingr04_ffin, c.sgpingr04_fvto, c.sgpingr04_fapl, c.cancelada,
	p.socusua02_usuario, p.cerrado, c.rela_socsyst10, c.rela_socusua02, c.rela_socsyst01,
	c.id_sgpingr04 AS rela_sgpingr04, c.sgpingr04_cancelada, p.sgpingr01_cerrado
FROM grid_sgpingr04 c JOIN grid_sgpingr01 p ON p.id_sgpingr01 = c.rela_sgpingr01
CROSS JOIN LATERAL (SELECT CASE WHEN c.sgpingr04_fvto::date < current_date THEN 1
	WHEN c.sgpingr04_fvto::date <= current_date + 7 THEN 2 ELSE 3 END AS orden) s
WHERE p.sgpingr01_cerrado = 0;

CREATE FUNCTION prd_sgpingr01_semaforo(p_empresa int) RETURNS SETOF sgpingr01_semaforo LANGUAGE sql STABLE AS $$
	SELECT * FROM sgpingr01_semaforo WHERE rela_socsyst01 = p_empresa
$$;

-- The projects a filter (a CBO_FILTROS_SGP row) selects: ABIERTOS open, CERRADOS closed, any other all.
CREATE FUNCTION prd_sgpingr01_filtros(p_filtro int) RETURNS SETOF grid_sgpingr01 LANGUAGE sql STABLE AS $$
	SELECT g.* FROM grid_sgpingr01 g
	WHERE CASE (SELECT socsyst10_codigo FROM cbo_filtros_sgp WHERE id_socsyst10 = p_filtro)
		WHEN 'ABIERTOS' THEN g.sgpingr01_cerrado = 0
		WHEN 'CERRADOS' THEN g.sgpingr01_cerrado = 1
		ELSE true END
$$;
