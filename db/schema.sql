-- One database for the four apps; every table once.

CREATE TABLE IF NOT EXISTS tp_lifecircle_bank_flow (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(64) DEFAULT NULL,
  type INT NOT NULL,
  is_success TINYINT NOT NULL DEFAULT 0,
  create_time INT NOT NULL DEFAULT 0,
  request_msg TEXT,
  response_msg TEXT,
  KEY idx_order_type (order_sn, type, is_success)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_allcate_flow (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(64) DEFAULT NULL,
  type INT DEFAULT NULL,
  is_success TINYINT DEFAULT NULL,
  money DECIMAL(12,2) DEFAULT NULL,
  balance DECIMAL(12,2) DEFAULT NULL,
  front_log_no VARCHAR(32) DEFAULT NULL,
  create_time BIGINT DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;
