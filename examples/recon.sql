-- Example rows for examples/recon.script (interchange BIC1, driver BanredBicIso). Re-runnable: it
-- deletes its own rows first.
DELETE FROM banred_node WHERE interchange_name = 'BIC1';
DELETE FROM recon_batch_totals WHERE node_name IN ('BIC1_SRC', 'BIC1_SNK');

-- BIC1's source node (acquirer side) and sink node (card-issuer side).
INSERT INTO banred_node (interchange_name, source_node_name, sink_node_name)
VALUES ('BIC1', 'BIC1_SRC', 'BIC1_SNK');

-- Batch totals that BIC1 answers the remote's recon advices from, as slave. The script's advices
-- carry settlement date (field 15) 0630, which the driver always reads as 30 June of this year.
INSERT INTO recon_batch_totals (node_name, recon_entity, batch_date, nr_credits, nr_credits_rev,
    nr_debits, nr_debits_rev, nr_transfers, nr_transfers_rev, nr_inquiries, nr_authorizations,
    amount_credits, amount_credits_rev, amount_debits, amount_debits_rev)
VALUES
    ('BIC1_SRC', 'ACQ', make_date(extract(year FROM current_date)::int, 6, 30),
        3, 1, 12, 2, 0, 0, 7, 0, 45000, 15000, 980000, 20000),
    ('BIC1_SNK', 'ISS', make_date(extract(year FROM current_date)::int, 6, 30),
        1, 0, 25, 1, 0, 0, 9, 0, 10000, 0, 1250000, 5000),
    -- 1 July, for ReconciliationTest's issuer advice: debits past the 32-bit range.
    ('BIC1_SNK', 'ISS', make_date(extract(year FROM current_date)::int, 7, 1),
        0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 3000000000, 0);
