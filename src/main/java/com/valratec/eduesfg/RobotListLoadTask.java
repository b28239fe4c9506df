package com.valratec.eduesfg;

/** Type of RobotListActivity.robotTask, a field nothing assigns or reads. */
final class RobotListLoadTask {
}
