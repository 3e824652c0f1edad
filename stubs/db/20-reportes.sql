-- Stand-in for the host's report tables in the rest of the ERP's database: the forms by class name and the
-- reports of each form. A report is SQL over the SGP views with $P{NAME} placeholders; the report stand-in
-- binds every value as text, so the SQL casts them. Parameters the form gives: ID (the selected project's
-- id), EMPRESA (company id); 2098/2099 also IDCTRONCAL (the quotation id); 2097 ID_SOCSYST10 (filter id)
-- and FECHA_DESDE, FECHA_HASTA (MM/dd/yyyy).

CREATE TABLE jamsyst_funciones (
	id_funcion serial PRIMARY KEY,
	funcion_clase text
);
INSERT INTO jamsyst_funciones (funcion_clase) VALUES ('mx.com.dorlavio.sgp.sgpingr01');	-- 1

CREATE TABLE jamsyst_reportes (
	id_reporte serial PRIMARY KEY,
	rela_funcion int,
	reporte_codigo text,
	reporte_nombre text,
	reporte_sql text
);
INSERT INTO jamsyst_reportes (rela_funcion, reporte_codigo, reporte_nombre, reporte_sql) VALUES
(1, '2095', 'Cotizacion', $$SELECT c.sgpingr04_docnro AS cotizacion, c.sgpingr04_resumen AS concepto, r.codigo, r.descripcion,
	r.sgpingr05_cantidad AS cantidad, r.sgpingr05_precio AS precio, r.sgpingr05_importe AS importe, c.moneda
FROM grid_sgpingr04 c JOIN sgpingr05_det_recursos r ON r.rela_sgpingr04 = c.id_sgpingr04
WHERE c.rela_sgpingr01 = CAST($P{ID} AS INTEGER) AND c.rela_socsyst01 = CAST($P{EMPRESA} AS INTEGER)
	AND c.sgpingr04_cancelada = 0 AND r.sgpingr05_nocotizado = 0
ORDER BY c.sgpingr04_docnro, r.id_sgpingr05$$),
(1, '2096', 'Proposal', $$SELECT c.sgpingr04_docnro AS cotizacion, c.sgpingr04_resumen AS concepto, o.sgpingr10_orden AS orden,
	o.sgpingr10_resumen AS resumen, o.sgpingr10_notas AS descripcion, o.sgpingr10_importe AS importe, c.moneda
FROM grid_sgpingr04 c JOIN sgpingr10_cab_cotizacion o ON o.rela_sgpingr04 = c.id_sgpingr04
WHERE c.rela_sgpingr01 = CAST($P{ID} AS INTEGER) AND c.rela_socsyst01 = CAST($P{EMPRESA} AS INTEGER)
	AND c.sgpingr04_cancelada = 0
ORDER BY c.sgpingr04_docnro, o.sgpingr10_orden$$),
(1, '2097', 'Proyectos por filtro y fechas', $$SELECT id_sgpingr01 AS folio, entidad AS cliente, sgpingr01_resumen AS resumen,
	socusua02_usuario AS creado_por, sgpingr01_fapl AS fecha, cerrado
FROM prd_sgpingr01_filtros(CAST($P{ID_SOCSYST10} AS INTEGER))
WHERE rela_socsyst01 = CAST($P{EMPRESA} AS INTEGER)
	AND CAST(sgpingr01_fapl AS DATE) BETWEEN to_date($P{FECHA_DESDE}, 'MM/DD/YYYY') AND to_date($P{FECHA_HASTA}, 'MM/DD/YYYY')
ORDER BY id_sgpingr01$$),
(1, '2098', 'Detalle de recursos de la cotizacion', $$SELECT r.id_sgpingr05 AS folio, r.codigo, r.descripcion,
	r.sgpingr05_cantidad AS cantidad, r.sgpingr05_precio AS precio, r.sgpingr05_importe AS importe,
	CASE WHEN r.sgpingr05_nocotizado = 1 THEN 'Si' ELSE 'No' END AS no_cotizado
FROM sgpingr05_det_recursos r JOIN sgpingr04_cab_cotizacion c ON c.id_sgpingr04 = r.rela_sgpingr04
WHERE c.id_sgpingr04 = CAST($P{IDCTRONCAL} AS INTEGER) AND c.rela_socsyst01 = CAST($P{EMPRESA} AS INTEGER)
ORDER BY r.id_sgpingr05$$),
(1, '2099', 'Organizador de la cotizacion', $$SELECT o.sgpingr10_orden AS orden, o.sgpingr10_resumen AS resumen,
	x.descripcion AS recurso, x.sgpingr05_importe AS importe, o.sgpingr10_importe AS total
FROM sgpingr10_cab_cotizacion o JOIN sgpingr04_cab_cotizacion c ON c.id_sgpingr04 = o.rela_sgpingr04
	LEFT JOIN sgpingr11_recursos x ON x.rela_sgpingr10 = o.id_sgpingr10
WHERE c.id_sgpingr04 = CAST($P{IDCTRONCAL} AS INTEGER) AND c.rela_socsyst01 = CAST($P{EMPRESA} AS INTEGER)
ORDER BY o.sgpingr10_orden, o.id_sgpingr10, x.id_sgpingr05$$);
