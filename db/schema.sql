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

-- merchant app

CREATE TABLE IF NOT EXISTS tp_users (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(64) NOT NULL,
  password CHAR(32) NOT NULL,
  real_name VARCHAR(64) DEFAULT NULL,
  contact VARCHAR(32) DEFAULT NULL,
  company VARCHAR(128) DEFAULT NULL,
  email VARCHAR(128) DEFAULT NULL,
  qq VARCHAR(32) DEFAULT NULL,
  status VARCHAR(4) NOT NULL DEFAULT '1',
  platform TINYINT NOT NULL DEFAULT 3,
  role_id INT NOT NULL DEFAULT 0,
  parent_id INT NOT NULL DEFAULT 0,
  store_id VARCHAR(255) DEFAULT NULL,
  belong INT DEFAULT NULL,
  agent_id INT DEFAULT NULL,
  sub_config_id INT DEFAULT NULL,
  users_header_pic VARCHAR(255) DEFAULT NULL,
  is_protocol INT NOT NULL DEFAULT 0,
  protocol_version VARCHAR(32) DEFAULT NULL,
  protocol_id INT DEFAULT NULL,
  protocol_time INT DEFAULT NULL,
  is_push INT NOT NULL DEFAULT 1,
  is_ems_cnpl_push INT NOT NULL DEFAULT 1,
  is_alipay TINYINT NOT NULL DEFAULT 0,
  mcard_status INT NOT NULL DEFAULT 0,
  cashout_lock INT NOT NULL DEFAULT 0,
  createip VARCHAR(64) DEFAULT NULL,
  createtime VARCHAR(16) DEFAULT NULL,
  lasttime VARCHAR(16) DEFAULT NULL,
  viptime VARCHAR(16) NOT NULL DEFAULT '0',
  UNIQUE KEY uk_username (username)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_user (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  companyname VARCHAR(128) DEFAULT NULL,
  config_type INT DEFAULT NULL,
  createtime INT DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_wxuser (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid INT NOT NULL,
  token VARCHAR(32) NOT NULL,
  headerpic VARCHAR(255) DEFAULT NULL,
  qrcode VARCHAR(255) DEFAULT NULL,
  tel VARCHAR(32) DEFAULT NULL,
  KEY idx_uid (uid),
  KEY idx_token (token)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_role (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  token VARCHAR(32) NOT NULL,
  role_name VARCHAR(64) DEFAULT NULL,
  is_collect_money INT NOT NULL DEFAULT 0,
  is_refund INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_login (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  access_token CHAR(32) NOT NULL,
  token VARCHAR(32) DEFAULT NULL,
  uid INT NOT NULL,
  store_id VARCHAR(255) DEFAULT NULL,
  role_id INT DEFAULT NULL,
  username VARCHAR(64) DEFAULT NULL,
  registrationid VARCHAR(64) DEFAULT NULL,
  platform TINYINT DEFAULT NULL,
  logintime INT DEFAULT NULL,
  UNIQUE KEY uk_access_token (access_token),
  KEY idx_uid (uid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_protocol (
  id INT NOT NULL PRIMARY KEY,
  protocol_version VARCHAR(32) NOT NULL,
  content VARCHAR(255) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_consume (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(32) NOT NULL,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  store_id INT DEFAULT NULL,
  cashier_id INT DEFAULT NULL,
  user_id INT DEFAULT NULL,
  agent_id INT DEFAULT NULL,
  openid VARCHAR(64) DEFAULT NULL,
  type TINYINT DEFAULT NULL,
  pay_type TINYINT DEFAULT NULL,
  pay_status TINYINT NOT NULL DEFAULT 0,
  mode TINYINT DEFAULT NULL,
  order_price DECIMAL(12,2) DEFAULT NULL,
  order_sumprice DECIMAL(12,2) DEFAULT NULL,
  additional_price DECIMAL(12,2) DEFAULT NULL,
  autowipingzero DECIMAL(12,2) DEFAULT NULL,
  preferential_amount DECIMAL(12,2) DEFAULT NULL,
  rechargeact_amount DECIMAL(12,2) DEFAULT NULL,
  red_money DECIMAL(12,2) DEFAULT NULL,
  coupon_fee DECIMAL(12,2) DEFAULT NULL,
  cash_fee DECIMAL(12,2) DEFAULT NULL,
  fee DECIMAL(12,2) DEFAULT NULL,
  rate_fee DECIMAL(8,5) DEFAULT NULL,
  commission_fee DECIMAL(12,2) DEFAULT NULL,
  commission_rate_fee DECIMAL(8,5) DEFAULT NULL,
  bank_type VARCHAR(32) DEFAULT NULL,
  discount VARCHAR(16) DEFAULT NULL,
  discount_id INT DEFAULT NULL,
  pay_token VARCHAR(64) DEFAULT NULL,
  print_num INT NOT NULL DEFAULT 0,
  repair_status TINYINT NOT NULL DEFAULT 0,
  create_time INT DEFAULT NULL,
  pay_time INT DEFAULT NULL,
  UNIQUE KEY uk_order_sn (order_sn),
  KEY idx_token_pay_time (token, pay_time)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_finance (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  out_trade_no VARCHAR(32) NOT NULL,
  trade_no VARCHAR(64) DEFAULT NULL,
  token VARCHAR(32) NOT NULL,
  uid INT DEFAULT NULL,
  store_id INT DEFAULT NULL,
  pay_type TINYINT DEFAULT NULL,
  total_fee DECIMAL(12,2) DEFAULT NULL,
  poundage DECIMAL(12,4) DEFAULT NULL,
  rate_fee DECIMAL(8,5) DEFAULT NULL,
  cash_fee DECIMAL(12,2) DEFAULT NULL,
  coupon_fee DECIMAL(12,2) DEFAULT NULL,
  commission_fee DECIMAL(12,2) DEFAULT NULL,
  commission_rate_fee DECIMAL(8,5) DEFAULT NULL,
  bank_type VARCHAR(32) DEFAULT NULL,
  is_allocate INT NOT NULL DEFAULT 0,
  allocate_log_no VARCHAR(32) DEFAULT NULL,
  create_time INT DEFAULT NULL,
  KEY idx_token (token),
  KEY idx_out_trade_no (out_trade_no)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tp_lifecircle_allocate (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_sn VARCHAR(32) NOT NULL,
  active TINYINT NOT NULL DEFAULT 1,
  create_time INT DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;
