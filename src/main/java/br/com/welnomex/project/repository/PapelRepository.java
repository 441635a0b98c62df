/*
 * Spring Data JPA repository giving standard CRUD and paging for Papel entities with Long ids.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.Papel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PapelRepository extends JpaRepository<Papel, Long> {
}
