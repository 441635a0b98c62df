/*
 * Starts the Spring Boot application, which scans this package and its subpackages for the
 * controllers and repositories.
 */
package br.com.welnomex.project;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ProjectApplication {

	public static void main(String[] args) {
		SpringApplication.run(ProjectApplication.class, args);
	}

}
